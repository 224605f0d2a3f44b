// Example: opens the archive named on the command line, prints its kind and descriptor version
// and, for an EJB jar or an EAR, whether it is deployed. See the README for how to run it.
import com.ibm.ejs.util.deployment.deploywrapper.DeployUtil;

import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.webapplication.WebApp;

public class Inspect {

	public static void main(String[] args) throws Exception {
		Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(args[0]);
		if (archive instanceof EJBJarFile) {
			System.out.println("EJB jar, EJB version ID " + ((EJBJarFile) archive).getDeploymentDescriptor().getVersionID());
		} else if (archive instanceof WARFile) {
			WebApp webApp = (WebApp) ArchiveUtil.getRoot(((WARFile) archive).getDeploymentDescriptorResource());
			System.out.println("WAR, servlet version " + webApp.getVersion());
		} else if (archive instanceof ApplicationClientFile) {
			System.out.println("application client, version " + ((ApplicationClientFile) archive).getDeploymentDescriptor().getVersion());
		} else if (archive instanceof EARFile) {
			System.out.println("EAR with " + ((EARFile) archive).getEJBJarFiles().size() + " EJB jar(s)");
		} else {
			System.out.println("plain archive");
		}
		archive.close();
		if (archive instanceof EJBJarFile || archive instanceof EARFile) {
			System.out.println("deployed: " + DeployUtil.isDeployed(args[0]));
		}
	}
}
