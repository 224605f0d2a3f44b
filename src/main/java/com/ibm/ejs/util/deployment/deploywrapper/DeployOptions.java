/*
 * Collects deploy settings as independent properties with no checks and no defaults beyond Java's:
 * strings start null and flags start false. Setters accept any value, including null, and toString
 * prints every field by name.
 */
package com.ibm.ejs.util.deployment.deploywrapper;

/**
 * The options of one deploy run (see DeployUtil.deploy), handed on to the EJB deploy tool.
 * The database type is a name such as "DB2UDB_V97" or "DERBY_V10".
 */
public class DeployOptions {
	/**
	 * Directory and module names are stored as given; nothing here checks that they exist or
	 * resolves relative paths.
	 */
	private String workingDirectory;
	private String inputModuleName;
	private String clientJarName;
	private String classpath;
	private boolean codegenOnly;
	private String deployedModuleName;
	/**
	 * The flags are primitives, so an unset flag cannot be told apart from one set to false.
	 */
	private boolean validation;
	private String rmicOptions;
	/**
	 * Free text that is not checked against any list of database type names.
	 */
	private String databaseType;
	private String databaseName;
	private String schemaName;
	/**
	 * Kept as a string and neither parsed nor range-checked.
	 */
	private String complianceLevel;
	private boolean sqljDeploy;

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getInputModuleName() {
		return inputModuleName;
	}

	public void setInputModuleName(String inputModuleName) {
		this.inputModuleName = inputModuleName;
	}

	public String getClientJarName() {
		return clientJarName;
	}

	public void setClientJarName(String clientJarName) {
		this.clientJarName = clientJarName;
	}

	public String getClasspath() {
		return classpath;
	}

	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}

	public boolean isCodegenOnly() {
		return codegenOnly;
	}

	public void setCodegenOnly(boolean codegenOnly) {
		this.codegenOnly = codegenOnly;
	}

	public String getDeployedModuleName() {
		return deployedModuleName;
	}

	public void setDeployedModuleName(String deployedModuleName) {
		this.deployedModuleName = deployedModuleName;
	}

	public boolean isValidation() {
		return validation;
	}

	public void setValidation(boolean validation) {
		this.validation = validation;
	}

	/**
	 * The accessors spell RMIC in capitals while the field is rmicOptions; toString labels it
	 * RMICOptions.
	 */
	public String getRMICOptions() {
		return rmicOptions;
	}

	public void setRMICOptions(String rmicOptions) {
		this.rmicOptions = rmicOptions;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getComplianceLevel() {
		return complianceLevel;
	}

	public void setComplianceLevel(String complianceLevel) {
		this.complianceLevel = complianceLevel;
	}

	/**
	 * Same capitalisation as RMIC: the accessor is isSQLJDeploy, the field sqljDeploy and the
	 * toString label SQLJDeploy.
	 */
	public boolean isSQLJDeploy() {
		return sqljDeploy;
	}

	public void setSQLJDeploy(boolean sqljDeploy) {
		this.sqljDeploy = sqljDeploy;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order; an unset string prints as the word null, e.g.
		// databaseName=null.
		return "DeployOptions(workingDirectory=" + workingDirectory + ", inputModuleName="
				+ inputModuleName + ", clientJarName=" + clientJarName + ", classpath=" + classpath
				+ ", codegenOnly=" + codegenOnly + ", deployedModuleName=" + deployedModuleName
				+ ", validation=" + validation + ", RMICOptions=" + rmicOptions + ", databaseType="
				+ databaseType + ", databaseName=" + databaseName + ", schemaName=" + schemaName
				+ ", complianceLevel=" + complianceLevel + ", SQLJDeploy=" + sqljDeploy + ")";
	}
}
