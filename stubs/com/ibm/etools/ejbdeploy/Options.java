// A plain stand-in for the outside EJB deploy tool, which cannot be had here.
package com.ibm.etools.ejbdeploy;

/** The options of one deploy run. */
public class Options {
	private String classpath;
	private boolean codegenOnly;
	private String deployedModuleName;
	private String inputModuleName;
	private boolean validation;
	private String rmicOptions;
	private Database databaseVendor;
	private String databaseName;
	private String databaseSchemaName;
	private String complianceLevel;
	private boolean sqljGeneration;

	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}

	public void setCodegenOnly(boolean codegenOnly) {
		this.codegenOnly = codegenOnly;
	}

	public void setDeployedModuleName(String deployedModuleName) {
		this.deployedModuleName = deployedModuleName;
	}

	public void setInputModuleName(String inputModuleName) {
		this.inputModuleName = inputModuleName;
	}

	public void setValidation(boolean validation) {
		this.validation = validation;
	}

	public void setRMICOptions(String rmicOptions) {
		this.rmicOptions = rmicOptions;
	}

	public void setDatabaseVendor(Database databaseVendor) {
		this.databaseVendor = databaseVendor;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setDatabaseSchemaName(String databaseSchemaName) {
		this.databaseSchemaName = databaseSchemaName;
	}

	public void setComplianceLevel(String complianceLevel) {
		this.complianceLevel = complianceLevel;
	}

	public void setSQLJGeneration(boolean sqljGeneration) {
		this.sqljGeneration = sqljGeneration;
	}

	@Override
	public String toString() {
		return "Options(inputModuleName=" + inputModuleName + ", deployedModuleName="
				+ deployedModuleName + ", classpath=" + classpath + ", codegenOnly=" + codegenOnly
				+ ", validation=" + validation + ", RMICOptions=" + rmicOptions + ", databaseVendor="
				+ databaseVendor + ", databaseName=" + databaseName + ", databaseSchemaName="
				+ databaseSchemaName + ", complianceLevel=" + complianceLevel + ", SQLJGeneration="
				+ sqljGeneration + ")";
	}
}
