package com.ibm.ejs.container.util;

import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

/**
 * Names of the classes the EJB deploy tool generates for a bean. A generated class lives in the
 * package of the interface it implements; its simple name is a prefix plus the interface's simple
 * name.
 */
public class NameUtil {

	/**
	 * Returns the generated class of the bean's remote view, or null when the bean has no remote
	 * interface. Remote interface a.b.Foo gives a.b.Remote_Foo with EJB 2.x naming (ejb2x true)
	 * and a.b.RemoteV1_Foo with EJB 1.x naming; a 1.x deployed class may also carry the suffix
	 * "_" plus the hash of {@link #getHashStr}.
	 */
	public static String getRemoteImplClassName(EnterpriseBean ejb, boolean ejb2x) {
		return implClassName(ejb.getRemoteInterfaceName(), ejb2x ? "Remote_" : "RemoteV1_");
	}

	/**
	 * Returns the generated class of the bean's local view, or null when the bean has no local
	 * interface. Local interface a.b.FooLocal gives a.b.Local_FooLocal with EJB 2.x naming (ejb2x
	 * true) and a.b.LocalV1_FooLocal with EJB 1.x naming.
	 */
	public static String getLocalImplClassName(EnterpriseBean ejb, boolean ejb2x) {
		return implClassName(ejb.getLocalInterfaceName(), ejb2x ? "Local_" : "LocalV1_");
	}

	private static String implClassName(String interfaceName, String prefix) {
		if (interfaceName == null) {
			return null;
		}
		int dot = interfaceName.lastIndexOf('.');
		return interfaceName.substring(0, dot + 1) + prefix + interfaceName.substring(dot + 1);
	}

	/**
	 * Returns the text hashed for EJB 1.x names: the bean name, ":" and the bean class name,
	 * e.g. "Foo:a.b.FooBean".
	 */
	public static String getHashStr(EnterpriseBean ejb) {
		return ejb.getName() + ":" + ejb.getEjbClassName();
	}

	/**
	 * For a name ending in "_" plus 8 lowercase hex digits (a hash suffix), returns the same name
	 * with the suffix replaced by the hash of the bean class name alone, which still matches after
	 * the bean was renamed in the descriptor. Returns null for a name without a hash suffix.
	 */
	public static String updateFilenameHashCode(EnterpriseBean ejb, String name) {
		if (!name.matches(".*_[0-9a-f]{8}")) {
			return null;
		}
		return name.substring(0, name.length() - 8)
				+ BuzzHash.computeHashStringMid32Bit(ejb.getEjbClassName());
	}
}
