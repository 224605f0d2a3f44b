/*
 * Checks the commonbnd factory and the bindings it creates. The first tests walk the package's
 * classifiers by index: creatable classes, the password data type that goes through the default
 * EncoderDecoderRegistry, and classifiers the factory rejects with IllegalArgumentException. The
 * rest place a binding inside its owner's binding, give it a named proxy, and expect the getter to
 * return the owner descriptor's object of that name, or the proxy itself when none matches.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ejs.models.base.bindings.clientbnd.impl.ApplicationClientBindingImpl;
import com.ibm.ejs.models.base.bindings.commonbnd.*;
import com.ibm.ejs.models.base.bindings.ejbbnd.impl.EJBJarBindingImpl;
import com.ibm.ejs.models.base.bindings.ejbbnd.impl.EnterpriseBeanBindingImpl;
import com.ibm.ejs.models.base.bindings.ejbbnd.impl.InterceptorBindingImpl;
import com.ibm.ejs.models.base.bindings.webappbnd.impl.WebAppBindingImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jem.java.impl.JavaClassImpl;
import org.eclipse.jst.j2ee.client.impl.ApplicationClientImpl;
import org.eclipse.jst.j2ee.common.*;
import org.eclipse.jst.j2ee.common.impl.*;
import org.eclipse.jst.j2ee.ejb.impl.*;
import org.eclipse.jst.j2ee.webapplication.impl.WebAppImpl;
import org.junit.Test;

public class CommonbndFactoryImplTest {

	private final CommonbndFactory factory = CommonbndFactoryImpl.getActiveFactory();
	private final CommonbndPackage pkg = CommonbndPackage.eINSTANCE;

	/**
	 * Sets the name and returns the same object, still typed as its subclass, so a named model
	 * object fits in one expression.
	 */
	private static <T extends NamedEObjectImpl> T named(T object, String name) {
		object.setName(name);
		return object;
	}

	/**
	 * Marks the object as a proxy whose URI fragment and name are both the given name; the
	 * bindings are expected to swap it for the descriptor object of the same name.
	 */
	private static <T extends NamedEObjectImpl> T proxy(T object, String name) {
		object.eSetProxyURI(URI.createURI("descriptor.xml#" + name));
		return named(object, name);
	}

	@Test
	public void createsEachCreatableClassOfTheRegisteredPackage() {
		assertSame(factory, CommonbndFactoryImpl.init());
		// Indexed in pkg.getEClassifiers() order; the null at index 1 skips the classifier the
		// factory refuses, which otherClassifiersThrow covers.
		Class<?>[] types = {BasicAuthData.class, null, ResourceRefBinding.class, EjbRefBinding.class,
			ResourceEnvRefBinding.class, MessageDestinationRefBinding.class, Property.class, MessageDestinationBinding.class};
		for (int id = 0; id < types.length; id++) {
			if (types[id] != null) {
				EClass eClass = (EClass) pkg.getEClassifiers().get(id);
				EObject created = factory.create(eClass);
				// Both checks are needed: isInstance proves the interface, while assertSame proves
				// the object reports exactly the requested EClass.
				assertTrue(types[id].isInstance(created));
				assertSame(eClass, created.eClass());
			}
		}
	}

	@Test
	public void passwordsRoundTripThroughTheDefaultEncoder() {
		// Index 8, just past the classes checked above, is the password data type.
		EDataType password = (EDataType) pkg.getEClassifiers().get(8);
		String stored = factory.convertToString(password, "abc");
		// Traced: "abc" is bytes 0x61 0x62 0x63, XOR '_' (0x5F) gives 0x3E 0x3D 0x3C, whose Base64
		// is "Pj08", then the "{xor}" prefix; this holds only while the registry default is still
		// an XorEncoderDecoder.
		assertEquals("{xor}Pj08", stored);
		assertEquals("abc", factory.createFromString(password, stored));
		// A value without the prefix passes through decode unchanged.
		assertEquals("plain", factory.createFromString(password, "plain"));
	}

	@Test
	public void otherClassifiersThrow() {
		EDataType string = EcorePackage.eINSTANCE.getEString();
		// Each lambda must throw IllegalArgumentException: the uncreatable class at index 1, and
		// string conversion for a data type from EcorePackage rather than this package.
		Runnable[] calls = {
			() -> factory.create((EClass) pkg.getEClassifiers().get(1)),
			() -> factory.createFromString(string, "x"),
			() -> factory.convertToString(string, "x")};
		for (Runnable call : calls) {
			try {
				call.run();
				// fail() throws AssertionError, which the catch below does not take, so a call
				// that returns normally fails the test.
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void resourceRefResolvesByNameInTheBean() {
		EnterpriseBeanImpl bean = new EnterpriseBeanImpl();
		ResourceRef ref = named(new ResourceRefImpl(), "jdbc/ds");
		// A differently named ref is added first, so simply taking the list's first entry would
		// give the wrong object.
		bean.getResourceRefs().add(named(new ResourceRefImpl(), "jdbc/other"));
		bean.getResourceRefs().add(ref);
		EnterpriseBeanBindingImpl beanBinding = new EnterpriseBeanBindingImpl();
		beanBinding.setEnterpriseBean(bean);
		ResourceRefBinding binding = factory.createResourceRefXMLBinding();
		// The binding is contained in the bean binding before its proxy is set, linking it to the
		// bean whose resource refs are searched.
		beanBinding.getResourceRefBindings().add(binding);
		binding.setBindingResourceRef(proxy(new ResourceRefImpl(), "jdbc/ds"));
		// assertSame: the getter must return the descriptor's own ref, not the proxy or an equal
		// copy.
		assertSame(ref, binding.getBindingResourceRef());
	}

	@Test
	public void remoteEjbRefWinsOverLocalOfTheSameName() {
		WebAppImpl webApp = new WebAppImpl();
		EjbRef remote = named(new EjbRefImpl(), "ejb/a");
		EJBLocalRef local = named(new EJBLocalRefImpl(), "ejb/b");
		// A local ref also named "ejb/a" is added before the remote one, so the first assertion
		// shows remote refs take precedence, not insertion order.
		webApp.getEjbLocalRefs().add(named(new EJBLocalRefImpl(), "ejb/a"));
		webApp.getEjbLocalRefs().add(local);
		webApp.getEjbRefs().add(remote);
		WebAppBindingImpl webBinding = new WebAppBindingImpl();
		webBinding.setWebapp(webApp);
		EjbRefBinding both = factory.createEjbRefXMLBinding();
		EjbRefBinding localOnly = factory.createEjbRefXMLBinding();
		webBinding.getEjbRefBindings().add(both);
		webBinding.getEjbRefBindings().add(localOnly);
		both.setBindingEjbRef(proxy(new EjbRefImpl(), "ejb/a"));
		localOnly.setBindingEjbRef(proxy(new EjbRefImpl(), "ejb/b"));
		assertSame(remote, both.getBindingEjbRef());
		// A name found only among the local refs still resolves, to that local ref.
		assertSame(local, localOnly.getBindingEjbRef());
	}

	@Test
	public void interceptorBindingFindsItsInterceptorByClassName() {
		InterceptorsImpl interceptors = new InterceptorsImpl();
		ResourceEnvRef ref = named(new ResourceEnvRefImpl(), "jms/q");
		// Both interceptors hold a resource env ref named "jms/q", but only the Audit one holds
		// the expected object, so the match must first pick the interceptor whose class name
		// equals the binding's className.
		for (String className : new String[] {"com.x.Other", "com.x.Audit"}) {
			InterceptorImpl interceptor = new InterceptorImpl();
			interceptor.setInterceptorClass(named(new JavaClassImpl(), className));
			interceptor.getResourceEnvRefs().add(className.endsWith("Audit") ? ref : named(new ResourceEnvRefImpl(), "jms/q"));
			interceptors.getInterceptorList().add(interceptor);
		}
		EJBJarImpl ejbJar = new EJBJarImpl();
		ejbJar.setInterceptors(interceptors);
		EJBJarBindingImpl jarBinding = new EJBJarBindingImpl();
		jarBinding.setEjbJar(ejbJar);
		InterceptorBindingImpl interceptorBinding = new InterceptorBindingImpl();
		interceptorBinding.setClassName("com.x.Audit");
		jarBinding.getInterceptorBindings().add(interceptorBinding);
		ResourceEnvRefBinding binding = factory.createResourceEnvRefXMLBinding();
		interceptorBinding.getResourceEnvRefBindings().add(binding);
		binding.setBindingResourceEnvRef(proxy(new ResourceEnvRefImpl(), "jms/q"));
		assertSame(ref, binding.getBindingResourceEnvRef());
		// With the interceptors removed there is nothing to search; a fresh proxy must then come
		// back unchanged rather than fail.
		ejbJar.setInterceptors(null);
		ResourceEnvRef unresolved = proxy(new ResourceEnvRefImpl(), "jms/q");
		binding.setBindingResourceEnvRef(unresolved);
		assertSame(unresolved, binding.getBindingResourceEnvRef());
	}

	@Test
	public void messageDestinationResolvesThroughTheAssemblyDescriptor() {
		// Message destinations are found in the EJB jar's assembly descriptor, not in a bean.
		AssemblyDescriptorImpl assembly = new AssemblyDescriptorImpl();
		MessageDestination destination = named(new MessageDestinationImpl(), "dest");
		assembly.getMessageDestinations().add(destination);
		EJBJarImpl ejbJar = new EJBJarImpl();
		ejbJar.setAssemblyDescriptor(assembly);
		EJBJarBindingImpl jarBinding = new EJBJarBindingImpl();
		jarBinding.setEjbJar(ejbJar);
		MessageDestinationBinding binding = factory.createMessageDestinationXMLBinding();
		jarBinding.getMessageDestinationBindings().add(binding);
		binding.setBindingMessageDestination(proxy(new MessageDestinationImpl(), "dest"));
		assertSame(destination, binding.getBindingMessageDestination());
	}

	@Test
	public void unmatchedNameLeavesTheProxy() {
		ApplicationClientImpl client = new ApplicationClientImpl();
		MessageDestinationRef ref = named(new MessageDestinationRefImpl(), "md/a");
		client.getMessageDestinationRefs().add(ref);
		ApplicationClientBindingImpl clientBinding = new ApplicationClientBindingImpl();
		clientBinding.setApplicationClient(client);
		MessageDestinationRefBinding matched = factory.createMessageDestinationRefXMLBinding();
		MessageDestinationRefBinding unmatched = factory.createMessageDestinationRefXMLBinding();
		clientBinding.getMessageDestinationRefBindings().add(matched);
		clientBinding.getMessageDestinationRefBindings().add(unmatched);
		matched.setBindingMessageDestinationRef(proxy(new MessageDestinationRefImpl(), "md/a"));
		// No ref is named "md/other", so the getter returns this very proxy.
		MessageDestinationRef proxy = proxy(new MessageDestinationRefImpl(), "md/other");
		unmatched.setBindingMessageDestinationRef(proxy);
		assertSame(ref, matched.getBindingMessageDestinationRef());
		assertSame(proxy, unmatched.getBindingMessageDestinationRef());
	}
}
