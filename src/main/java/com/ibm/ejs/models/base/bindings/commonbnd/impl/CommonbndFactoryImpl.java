/*
 * Builds the common-binding model objects for EMF, converts the password datatype to and from
 * text, and offers "XML" variants of the reference bindings. create, createFromString and
 * convertToString dispatch on classifier IDs to the typed create and convert methods. Passwords
 * pass through the registry's default encoder/decoder in both directions. Each XML variant is an
 * anonymous subclass whose eResolveProxy takes the proxy's name and walks up to the binding's
 * container (enterprise bean, interceptor, web app, application client or EJB jar binding). It
 * then searches that descriptor's matching list for an entry of the same name. When nothing
 * matches, it falls back to the default EMF resolution in super.eResolveProxy.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndFactory;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.Property;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Interceptor;
import org.eclipse.jst.j2ee.ejb.Interceptors;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoder;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoderRegistry;

/**
 * Extends EFactoryImpl so that EMF can call create, createFromString and convertToString with
 * classifiers of the common-binding package. init() and getActiveFactory() are the two static ways
 * to obtain an instance.
 */
public class CommonbndFactoryImpl extends EFactoryImpl implements CommonbndFactory{

	private static final String className = CommonbndFactoryImpl.class.getName();
	/**
	 * Shared by the anonymous EjbRef binding below, which traces each resolution step at FINEST
	 * and reports anomalies at WARNING. The second argument names the resource bundle attached to
	 * this logger.
	 */
	private static final Logger logger = Logger.getLogger(
		"com.ibm.ejs.models.base.bindings.applicationbnd.serialization",
		"com.ibm.ejs.models.base.bindings.applicationbnd.serialization.messages");
	/**
	 * Creates the default factory implementation. 
	 */
	public static CommonbndFactory init()
	{
		// Looks up a factory already registered under this package key in the global EPackage
		// registry, so callers reuse the registered instance instead of building their own.
		try {
			CommonbndFactory theCommonbndFactory = (CommonbndFactory)EPackage.Registry.INSTANCE.getEFactory("commonbnd.xmi"); 
			if (theCommonbndFactory != null) {
				return theCommonbndFactory;
			}
		}
		catch (Exception exception) {
			// A failed lookup is logged through the Ecore plugin and not rethrown, so init still
			// returns a usable factory. This includes a ClassCastException when the registered
			// factory is of another type.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when nothing is registered or the lookup failed. The new factory is returned but
		// not placed in the registry here.
		return new CommonbndFactoryImpl();
	}
		/**
	 * Creates an instance of the factory.
	 */
	public CommonbndFactoryImpl()
	{
		super();
	}

	/**
	 * Maps the classifier ID of eClass to its typed create method. For example, ID 3 yields a
	 * plain EjbRefBinding, never the XML variant. IDs without a case throw
	 * IllegalArgumentException naming the class.
	 */
	public EObject create(EClass eClass)
	{
		switch (eClass.getClassifierID()) {
			case 0:
				return createBasicAuthData();
			case 2:
				return createResourceRefBinding();
			case 3:
				return createEjbRefBinding();
			case 4:
				return createResourceEnvRefBinding();
			case 5:
				return createMessageDestinationRefBinding();
			case 6:
				return createProperty();
			case 7:
				return createMessageDestinationBinding();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Only datatype ID 8 is handled, and its text is decoded as a password. Every other datatype
	 * ID throws IllegalArgumentException.
	 */
	public Object createFromString(EDataType eDataType, String initialValue)
	{
		switch (eDataType.getClassifierID()) {
			case 8:
				return createPasswordFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Reverse of createFromString: ID 8 values are encoded back to text through the same registry
	 * lookup, so loading and saving use the same encoder/decoder.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue)
	{
		switch (eDataType.getClassifierID()) {
			case 8:
				return convertPasswordToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public static CommonbndFactory getActiveFactory()
	{
		// Reads the factory set on the package singleton from getPackage(). The cast throws
		// ClassCastException if that factory does not implement CommonbndFactory.
		return (CommonbndFactory)getPackage().getEFactoryInstance();
	}

	public BasicAuthData createBasicAuthData()
	{
		// Plain binding with the inherited proxy resolution. No name lookup is added here.
		BasicAuthDataImpl basicAuthData = new BasicAuthDataImpl();
		return basicAuthData;
	}

	public ResourceRefBinding createResourceRefBinding() {
		// Default resolution only. createResourceRefXMLBinding is the variant that matches a proxy
		// to a ResourceRef by name.
		ResourceRefBindingImpl resourceRefBinding = new ResourceRefBindingImpl();
		return resourceRefBinding;
	}

	/*
	 * *************************************************
	 *                **************************************************
	 * INTERNAL USE ONLY
	 * If the javaee came from a xml file then there will 
	 * be no spec objects so we have to find the RefObject 
	 * based on the name.  
	 *
	 */
	public ResourceRefBinding createResourceRefXMLBinding() {
		
		// Anonymous subclass that overrides only eResolveProxy, so everything else behaves as in
		// ResourceRefBindingImpl.
		ResourceRefBindingImpl resourceRefBinding = new ResourceRefBindingImpl() {

			// Called when EMF meets an unresolved reference. The proxy's name, not its URI, is
			// used to find the real ResourceRef in the descriptor reached from this binding's
			// container.
			public EObject eResolveProxy(InternalEObject proxy) {

				// A proxy that is not a ResourceRef skips the name lookup and goes straight to the
				// default resolution at the end.
				if (proxy instanceof ResourceRef){
					// The container decides which descriptor supplies the candidate list. A
					// binding not yet added to a container has a null container, matches no
					// instanceof branch, and ends in super.
					EObject container = eContainer();

					ResourceRef resourceRef = (ResourceRef) proxy;
					String nameOfObject = resourceRef.getName();

					// A null or empty name cannot be matched, so it is left to the default
					// resolver.
					if(nameOfObject!=null && nameOfObject.length()>0){

						List resourceRefs = null;
						//The various models use the same interfaces even for stuff like Ejbrefs..
						//Need to keep this in mind when modifying it..

						//Setup the correct refs
						if(container instanceof EnterpriseBeanBinding){

							// Enterprise bean case: the candidates are that bean's own resource
							// refs.
							EnterpriseBeanBinding ejbBinding = (EnterpriseBeanBinding) container;
							EnterpriseBean ejb = ejbBinding.getEnterpriseBean();
							resourceRefs = ejb.getResourceRefs();
						}
						else if(container instanceof InterceptorBinding){

							//Assumes the deployment descriptor was loaded at some point in the past
							InterceptorBinding intBinding = (InterceptorBinding) container;
							if(intBinding != null){

								// An interceptor binding's container is cast to the EJB jar
								// binding. The interceptor is then looked up in that jar's
								// descriptor by the class name recorded on the binding.
								EJBJarBinding ejbJarBinding = (EJBJarBinding) intBinding.eContainer();
								if(ejbJarBinding != null){
									String bindingClassName = intBinding.getClassName();
									// Returns null when the jar, its interceptors or a matching
									// class is absent. The list then stays null and the search
									// below is skipped.
									Interceptor interceptor = getInterceptorByClassName(ejbJarBinding.getEjbJar(), bindingClassName);
									if(interceptor != null){
										resourceRefs = interceptor.getResourceRefs();
									}
								}
							}
						}
						else if(container instanceof WebAppBinding){

							WebAppBinding wBinding = (WebAppBinding) container;
							WebApp webApp = wBinding.getWebapp();
							// A web app binding without a loaded WebApp leaves the list null,
							// which leads to the default resolution.
							if(webApp != null){
								resourceRefs = webApp.getResourceRefs();
							}
						}
						else if(container instanceof ApplicationClientBinding){

							ApplicationClientBinding appClientBinding = (ApplicationClientBinding) container;
							ApplicationClient appClient = appClientBinding.getApplicationClient();
							// Same guard for an application client binding whose ApplicationClient
							// is not set.
							if(appClient != null){
								resourceRefs =  appClient.getResourceRefs();
							}
						}


						// The first ref whose name equals the proxy's name wins. For example, with
						// refs named jdbc/A and jdbc/B and a proxy named jdbc/B, the loop returns
						// the second ref. No match falls through to super.
						if(resourceRefs != null){
							Iterator itr =  resourceRefs.iterator();
							while(itr.hasNext()){

								ResourceRef curRef = (ResourceRef) itr.next();
								if(nameOfObject.equals(curRef.getName())){
									return curRef;
								}
							}
						}
					}
				}

				// Default EMF resolution, used for every case the name lookup did not settle.
				return super.eResolveProxy(proxy);
			}
		};
		return resourceRefBinding;
	}
	
	public EjbRefBinding createEjbRefBinding() {
		// Plain binding. createEjbRefXMLBinding is the name-matching variant.
		EjbRefBindingImpl ejbRefBinding = new EjbRefBindingImpl();
		return ejbRefBinding;
	}

	public EjbRefBinding createEjbRefXMLBinding() {
		// Works like the resource-ref variant, but searches both remote and local EJB refs, logs
		// each step and warns about ambiguous names.
		return new EjbRefBindingImpl() {
	
			// Used as the source-class label in log records, because the anonymous class has no
			// readable name of its own.
			public static final String localClassName = "EjbRefBindingImpl(anon)";
	
			
			public EObject eResolveProxy(InternalEObject proxy) {
				final String methodName = "eResolveProxy";
				logger.logp(Level.FINEST, localClassName, methodName, "ENTRY");
				
				// Each early exit passes the proxy to super and logs the result first, so every
				// return path writes a RETURN record.
				if (null == proxy) {
					logger.logp(Level.WARNING, localClassName, methodName, "Proxy is null!");
					EObject result = super.eResolveProxy(proxy);
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN [ {0} ]", result);
					return result;
				}
	
				// Only EjbRef proxies can be matched by name. Anything else is logged as a warning
				// and resolved by default.
				if (!(proxy instanceof EjbRef)) {
					logger.logp(Level.WARNING, localClassName, methodName, "Proxy is not an EjbRef!");
					EObject result = super.eResolveProxy(proxy);
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN [ {0} ]", result);
					return result;
				}
				
				EjbRef	ejbRef = (EjbRef) proxy;
				
				final String refName = ejbRef.getName();
				// An empty or missing name would match nothing, so it goes to the default resolver
				// with a warning.
				if (null == refName || 0 == refName.length()) {
					logger.logp(Level.WARNING, localClassName, methodName, "Null or empty name!");
					EObject result = super.eResolveProxy(proxy);
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN [ {0} ]", result);
					return result;
				}
				
				logger.logp(Level.FINEST, localClassName, methodName, "EjbRef name [ {0} ]", refName);

				EObject 	container = eContainer();
				// Unlike the resource variants, a missing container is tested and logged on its
				// own before the type checks.
				if (null == container) {
					logger.logp(Level.FINEST, localClassName, methodName, "Null container for EJBRef [ {0} ]", refName);
					EObject result = super.eResolveProxy(proxy);
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN [ {0} ]", result);
					return result;
				}
				
				logger.logp(Level.FINEST, localClassName, methodName, "Parent binding type [ {0} ]", container.getClass().getName());
	
				//The various models use the same interfaces even for stuff like Ejbrefs..
				//Need to keep this in mind when modifying it..
	
				// Setup the correct refs
				List ejbRefs = null;
				// Local refs stay null for application clients and unknown containers, so only the
				// remote list is scanned in those cases.
				List ejbLocalRefs = null;
				if (container instanceof EnterpriseBeanBinding) {
	
					EnterpriseBeanBinding ejbBinding = (EnterpriseBeanBinding) container;
					EnterpriseBean ejb = ejbBinding.getEnterpriseBean();
					
					if (null != ejb) {
						logger.logp(Level.FINEST, localClassName, methodName, "EnterpriseBeanBinding case - EnterpriseBean [ {0} ]", ejb);
						ejbRefs = ejb.getEjbRefs();
						ejbLocalRefs = ejb.getEjbLocalRefs();
					}
					else {
						logger.logp(Level.FINEST, localClassName, methodName, "EnterpriseBeanBinding case with no EnterpriseBean!");
					}

				} else if (container instanceof InterceptorBinding) {
					// Assumes the deployment descriptor was loaded at some
					// point in the past
					InterceptorBinding intBinding = (InterceptorBinding) container;
					
					// The interceptor's descriptor is reached through the parent EJB jar binding.
					// If that parent is absent, both lists stay null.
					EJBJarBinding ejbJarBinding = (EJBJarBinding) intBinding.eContainer();
					if (null != ejbJarBinding) {
						String bindingClassName = intBinding.getClassName();
						logger.logp(Level.FINEST, localClassName, methodName, "InterceptorBinding case - binding class [ {0} ]", bindingClassName );					
						
						Interceptor interceptor = getInterceptorByClassName(ejbJarBinding.getEjbJar(), bindingClassName);
						
						if (null != interceptor) {
							logger.logp(Level.FINEST, localClassName, methodName, "InterceptorBinding case - Interceptor [ {0} ]", interceptor);
							ejbRefs = interceptor.getEjbRefs();
							ejbLocalRefs = interceptor.getEjbLocalRefs();
						}
						else {
							logger.logp(Level.FINEST, localClassName, methodName, "InterceptorBinding case with no interceptor!");						
						}
						
					}
					else {
						logger.logp(Level.FINEST, localClassName, methodName, "InterceptorBinding case with no parent EJBJar binding!");
					}

				} else if (container instanceof WebAppBinding) {
					WebAppBinding wBinding = (WebAppBinding) container;
					WebApp webApp = wBinding.getWebapp();
					
					if (null != webApp ) {
						logger.logp(Level.FINEST, localClassName, methodName, "WebAppBinding case - WebApp [ {0} ]", webApp);
						ejbRefs = webApp.getEjbRefs();
						ejbLocalRefs = webApp.getEjbLocalRefs();
					}
					else {
						logger.logp(Level.FINEST, localClassName, methodName, "WebAppBinding case with no WebApp!");
					}

				} else if (container instanceof ApplicationClientBinding) {
					
					// Application clients supply only getEjbReferences, so a local ref name from a
					// client binding can never match.
					ApplicationClientBinding appClientBinding = (ApplicationClientBinding) container;
					ApplicationClient appClient = appClientBinding.getApplicationClient();
					
					if (null != appClient) {
						logger.logp(Level.FINEST, localClassName, methodName, "AppClientBinding case - ApplicationClient [ {0} ]", appClient);
						// Note that this object doesn't allow for local references..
						ejbRefs = appClient.getEjbReferences();
					}
					else {
						logger.logp(Level.FINEST, localClassName, methodName, "AppClientBinding case with no ApplicationClient!");
					}
					
				} else {
					// Unknown container type: both lists remain null, both scans are skipped, and
					// the name ends in the no-match warning below.
					logger.logp(Level.WARNING, localClassName, methodName, "Unrecognized parent binding type!");						
				}

				// Each list is scanned to its end rather than stopping at the first hit. Only the
				// first match is kept, and later entries with the same name are reported as
				// duplicates.
				EjbRef matchingRef = null;
				EJBLocalRef matchingLocalRef = null;
				
				if (null != ejbRefs) {
					// The size is boxed because logp takes the parameter as an Object.
					logger.logp(Level.FINEST, localClassName, methodName, "Scanning count of [ {0} ] EJBRefs", new Integer(ejbRefs.size()));
					Iterator itr = ejbRefs.iterator();
					while (itr.hasNext()) {
						EjbRef curRef = (EjbRef) itr.next();
						String curRefName = curRef.getName();
						if (refName.equals(curRefName)) {
							if (null == matchingRef) {
								logger.logp(Level.FINEST, localClassName, methodName, "Found ejb ref match for [ {0} ]", refName);
								matchingRef = curRef;
							}
							else {
								logger.logp(Level.WARNING, localClassName, methodName, "Found duplicate ejb ref match for [ {0} ]", refName);
							}
						}
						else {
							logger.logp(Level.FINEST, localClassName, methodName, "No match on [ {0} ]", curRefName);							
						}
					}
				} 
				else {
					logger.logp(Level.FINEST, localClassName, methodName, "No EJBRefs collection was set");					
				}
				
				if (null != ejbLocalRefs) {
					logger.logp(Level.FINEST, localClassName, methodName, "Scanning count of [ {0} ] EJBLocalRefs", new Integer(ejbLocalRefs.size()));
					// Same scan over the local refs, kept in a separate variable so the precedence
					// rule below can choose between the two results.
					Iterator itr = ejbLocalRefs.iterator();
					while (itr.hasNext()) {
						EJBLocalRef curRef = (EJBLocalRef) itr.next();
						String curRefName = curRef.getName();
						if (refName.equals(curRefName)) {
							if (null == matchingLocalRef) {
								logger.logp(Level.FINEST, localClassName, methodName, "Found ejb local ref match for [ {0} ]", refName);								
								matchingLocalRef = curRef;
							}
							else {
								logger.logp(Level.WARNING, localClassName, methodName, "Found duplicate ejb local ref match for [ {0} ]", refName);
							}
						}
						else {
							logger.logp(Level.FINEST, localClassName, methodName, "No match on [ {0} ]", curRefName);							
						}
					}
				} 
				else {
					logger.logp(Level.FINEST, localClassName, methodName, "No EJBLocalRefs collection was set");					
				}
				
				// A remote ref takes precedence over a local one with the same name. For example,
				// if both lists hold ejb/Foo, the EjbRef is returned and a warning is logged.
				if (null != matchingRef) {
					if (null != matchingLocalRef) {
						logger.logp(Level.WARNING, localClassName, methodName, "Found both ejb ref and ejb local ref match for [ {0} ]", refName);
					}	
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN EJBRef [ {0} ]", matchingRef);
					return matchingRef;
				}
				
				// Only reached when no remote ref matched. A local match is returned as the
				// resolved object.
				if (null != matchingLocalRef) {
					logger.logp(Level.FINEST, localClassName, methodName, "RETURN EJBLocal ref [ {0} ]", matchingLocalRef);
					return matchingLocalRef;
				}

				// Neither list produced a match, so the proxy is left to the default resolver
				// after a warning.
				logger.logp(Level.WARNING, localClassName, methodName, "No matching ref for name [ {0} ]", refName);
				
				// let the super handle unknowns
				EObject result = super.eResolveProxy(proxy);
				logger.logp(Level.FINEST, localClassName, methodName, 
					"RETURN - EJB case using default resolver [ {0} ]", result);
				return result;
			}
		};
	}

	public ResourceEnvRefBinding createResourceEnvRefBinding() {
		// Plain binding. createResourceEnvRefXMLBinding is the name-matching variant.
		ResourceEnvRefBindingImpl resourceEnvRefBinding = new ResourceEnvRefBindingImpl();
		return resourceEnvRefBinding;
	}

	/*
	 * *************************************************
	 *                **************************************************
	 * INTERNAL USE ONLY
	 * If the javaee came from a xml file then there will 
	 * be no spec objects so we have to find the RefObject 
	 * based on the name.  
	 *
	 */
	public ResourceEnvRefBinding createResourceEnvRefXMLBinding() {
		
		// Same structure as the resource-ref variant, but it matches ResourceEnvRef proxies
		// against the resource environment ref lists.
		ResourceEnvRefBindingImpl resourceEnvRefBinding = new ResourceEnvRefBindingImpl() {

			public EObject eResolveProxy(InternalEObject proxy) {

				// Non-ResourceEnvRef proxies, and proxies with no usable name, go to the default
				// resolution.
				if (proxy instanceof ResourceEnvRef){
					EObject container = eContainer();

					ResourceEnvRef resourceEnvRef = (ResourceEnvRef) proxy;
					String nameOfObject = resourceEnvRef.getName();

					if(nameOfObject!=null && nameOfObject.length()>0){

						List resourceEnvRefs = null;
						//The various models use the same interfaces even for stuff like Ejbrefs..
						//Need to keep this in mind when modifying it..

						//Setup the correct refs
						if(container instanceof EnterpriseBeanBinding){

							EnterpriseBeanBinding ejbBinding = (EnterpriseBeanBinding) container;
							EnterpriseBean ejb = ejbBinding.getEnterpriseBean();
							// Enterprise bean case: the candidates are the bean's resource
							// environment refs.
							resourceEnvRefs = ejb.getResourceEnvRefs();
						}
						else if(container instanceof InterceptorBinding){

							//Assumes the deployment descriptor was loaded at some point in the past
							InterceptorBinding intBinding = (InterceptorBinding) container;
							if(intBinding != null){

								EJBJarBinding ejbJarBinding = (EJBJarBinding) intBinding.eContainer();
								if(ejbJarBinding != null){
									String bindingClassName = intBinding.getClassName();
									// The interceptor is found by class name in the jar reached
									// through the binding's parent. A null result leaves the list
									// null.
									Interceptor interceptor = getInterceptorByClassName(ejbJarBinding.getEjbJar(), bindingClassName);
									if(interceptor != null){
										resourceEnvRefs = interceptor.getResourceEnvRefs();
									}
								}
							}
						}
						else if(container instanceof WebAppBinding){

							WebAppBinding wBinding = (WebAppBinding) container;
							WebApp webApp = wBinding.getWebapp();
							if(webApp != null){
								resourceEnvRefs = webApp.getResourceEnvRefs();
							}
						}
						else if(container instanceof ApplicationClientBinding){

							ApplicationClientBinding appClientBinding = (ApplicationClientBinding) container;
							ApplicationClient appClient = appClientBinding.getApplicationClient();
							if(appClient != null){
								resourceEnvRefs =  appClient.getResourceEnvRefs();
							}
						}


						// Returns the first ref whose name equals the proxy's name. An empty or
						// null list falls through to super.
						if(resourceEnvRefs != null){
							Iterator itr =  resourceEnvRefs.iterator();
							while(itr.hasNext()){

								ResourceEnvRef curRef = (ResourceEnvRef) itr.next();
								if(nameOfObject.equals(curRef.getName())){
									return curRef;
								}
							}
						}
					}
				}

				// Default EMF resolution for any proxy the name search did not resolve.
				return super.eResolveProxy(proxy);
			}
		};
		return resourceEnvRefBinding;
	}

	
	public MessageDestinationRefBinding createMessageDestinationRefBinding() {
		// Plain binding. createMessageDestinationRefXMLBinding is the name-matching variant.
		MessageDestinationRefBindingImpl messageDestinationRefBinding = new MessageDestinationRefBindingImpl();
		return messageDestinationRefBinding;
	}

	
	/*
	 * *************************************************
	 *                **************************************************
	 * INTERNAL USE ONLY
	 * If the javaee came from a xml file then there will 
	 * be no spec objects so we have to find the RefObject 
	 * based on the name.  
	 *
	 */
	public MessageDestinationRefBinding createMessageDestinationRefXMLBinding() {
		
		// Same structure again, matching MessageDestinationRef proxies by name within the
		// container's message destination ref list.
		MessageDestinationRefBindingImpl messageDestinationRefBinding = new MessageDestinationRefBindingImpl() {

			public EObject eResolveProxy(InternalEObject proxy) {

				// Only MessageDestinationRef proxies with a non-empty name reach the container
				// lookup.
				if (proxy instanceof MessageDestinationRef){
					EObject container = eContainer();

					MessageDestinationRef msgDestRef = (MessageDestinationRef) proxy;
					String nameOfObject = msgDestRef.getName();

					if(nameOfObject!=null && nameOfObject.length()>0){

						List msgDestRefs = null;
						//The various models use the same interfaces even for stuff like Ejbrefs..
						//Need to keep this in mind when modifying it..

						//Setup the correct refs
						if(container instanceof EnterpriseBeanBinding){

							EnterpriseBeanBinding ejbBinding = (EnterpriseBeanBinding) container;
							EnterpriseBean ejb = ejbBinding.getEnterpriseBean();
							msgDestRefs = ejb.getMessageDestinationRefs();
						}
						else if(container instanceof InterceptorBinding){

							//Assumes the deployment descriptor was loaded at some point in the past
							InterceptorBinding intBinding = (InterceptorBinding) container;
							if(intBinding != null){

								EJBJarBinding ejbJarBinding = (EJBJarBinding) intBinding.eContainer();
								if(ejbJarBinding != null){
									String bindingClassName = intBinding.getClassName();
									Interceptor interceptor = getInterceptorByClassName(ejbJarBinding.getEjbJar(), bindingClassName);
									if(interceptor != null){
										// Interceptor case: the interceptor is found by class
										// name, and its own message destination refs become the
										// candidates.
										msgDestRefs = interceptor.getMessageDestinationRefs();
									}
								}
							}
						}
						else if(container instanceof WebAppBinding){

							WebAppBinding wBinding = (WebAppBinding) container;
							WebApp webApp = wBinding.getWebapp();
							if(webApp != null){
								msgDestRefs = webApp.getMessageDestinationRefs();
							}
						}
						else if(container instanceof ApplicationClientBinding){

							ApplicationClientBinding appClientBinding = (ApplicationClientBinding) container;
							ApplicationClient appClient = appClientBinding.getApplicationClient();
							if(appClient != null){
								msgDestRefs =  appClient.getMessageDestinationRefs();
							}
						}


						// The first ref in list order with an equal name is returned. Otherwise
						// the proxy goes to super.
						if(msgDestRefs != null){
							Iterator itr =  msgDestRefs.iterator();
							while(itr.hasNext()){

								MessageDestinationRef curRef = (MessageDestinationRef) itr.next();
								if(nameOfObject.equals(curRef.getName())){
									return curRef;
								}
							}
						}
					}
				}

				// Fallback to the inherited resolution.
				return super.eResolveProxy(proxy);
			}
		};
		return messageDestinationRefBinding;
	}

	
	public Property createProperty() {
		// Plain factory method with no proxy handling added.
		PropertyImpl property = new PropertyImpl();
		return property;
	}

	
	public MessageDestinationBinding createMessageDestinationBinding() {
		// Plain binding. createMessageDestinationXMLBinding is the name-matching variant.
		MessageDestinationBindingImpl messageDestinationBinding = new MessageDestinationBindingImpl();
		return messageDestinationBinding;
	}

	
	/*
	 * *************************************************
	 *                **************************************************
	 * INTERNAL USE ONLY
	 * If the javaee came from a xml file then there will 
	 * be no spec objects so we have to find the RefObject 
	 * based on the name.  
	 *
	 */
	public MessageDestinationBinding createMessageDestinationXMLBinding() {
		
		// Unlike the ref variants, this binding resolves MessageDestination proxies, and only when
		// it sits directly in an EJB jar binding.
		MessageDestinationBindingImpl messageDestinationBinding = new MessageDestinationBindingImpl() {

			public EObject eResolveProxy(InternalEObject proxy) {

				// Any other proxy type, or a container that is not an EJB jar binding, goes
				// straight to the default resolution.
				if (proxy instanceof MessageDestination){
					EObject container = eContainer();

					MessageDestination msgDest = (MessageDestination) proxy;
					String nameOfObject = msgDest.getName();

					//Setup the correct refs
					if(container instanceof EJBJarBinding){

						// Message destinations are declared in the jar's assembly descriptor, so
						// both the jar and the descriptor must be present before searching.
						EJBJarBinding ejbJarBinding = (EJBJarBinding) container;
						EJBJar ejbJar = ejbJarBinding.getEjbJar();
						if(ejbJar != null){

							AssemblyDescriptor tmpAssemblyDescriptor = ejbJar.getAssemblyDescriptor();

							if(tmpAssemblyDescriptor != null ){
								// The candidates are the assembly descriptor's message
								// destinations, scanned in list order.
								EList msgDests = tmpAssemblyDescriptor.getMessageDestinations();

								Iterator itr =  msgDests.iterator();
								while(itr.hasNext()){

									MessageDestination msgDestObject = (MessageDestination) itr.next();
									String name1 = msgDestObject.getName();

									// The proxy's name is the receiver of equals, and a proxy with
									// no name matches none. The first destination with an equal
									// name is returned.
									if(nameOfObject != null && nameOfObject.equals(name1)){
										return msgDestObject;
									}
								}
							}
						}
					}
				}

				// Reached when nothing matched, including when the proxy had no name.
				return super.eResolveProxy(proxy);
			}
		};
		return messageDestinationBinding;
	}

	
	/**
	 * Returns a specific ejb's interceptor by the class name.
	 *
	 * @param EJBJar ejbJar This ejb's ejbJar object 
	 * @param String className The class name for the interceptor
	 *
	 * @return Interceptor The actual intercepter or null
	 */
	protected Interceptor getInterceptorByClassName(EJBJar ejbJar, String className){
	
		// Returns null when the jar or its interceptors element is absent. Otherwise it returns
		// the first interceptor in list order whose class name equals className. For example, with
		// className Audit and interceptors whose classes are named Log and Audit, it returns the
		// second.
		if(ejbJar != null && ejbJar.getInterceptors() != null){
			Interceptors interceptors = ejbJar.getInterceptors();
			EList interceptorList = interceptors.getInterceptorList();
			Iterator itr =  interceptorList.iterator();
			while(itr.hasNext()){	
	
				Interceptor curInterceptor = (Interceptor) itr.next();
				JavaClass intClass = curInterceptor.getInterceptorClass();
				String intClassName = intClass.getName();
	
				if(className.equals(intClassName)){
					return curInterceptor;
				}
	
			}
		}
		return null;
	}
	
	public String createPasswordFromString(EDataType eDataType, String initialValue)
	{
		// Decodes stored text into a password with the default encoder/decoder. Called from
		// createFromString for datatype ID 8.
		return getDefaultEncoderDecoder().decode(initialValue);
	}

	public String convertPasswordToString(EDataType eDataType, Object instanceValue)
	{
		// The value must be a String or null, because any other type makes the cast throw
		// ClassCastException.
		return getDefaultEncoderDecoder().encode((String)instanceValue);
	}
	public EncoderDecoder getDefaultEncoderDecoder() {
		// Looked up afresh on every call, so a change of the registry's default affects later
		// loads and saves.
		return EncoderDecoderRegistry.getDefaultRegistry().getDefaultEncoderDecoder();
	}

	public CommonbndPackage getCommonbndPackage() {
		// Casts the package this factory is attached to. It throws ClassCastException if that
		// package is not a CommonbndPackage.
		return (CommonbndPackage)getEPackage();
	}

	public static CommonbndPackage getPackage() {
		// Static package singleton used by getActiveFactory to reach the installed factory.
		return CommonbndPackage.eINSTANCE;
	}

}
