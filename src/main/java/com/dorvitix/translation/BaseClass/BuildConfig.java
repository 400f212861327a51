package com.dorvitix.translation.BaseClass;

public class BuildConfig {
	public static final Boolean DEBUG = false;
	public static final String CODE_OK = "0";
	
	public static final String VERSION_CARGO = "version_cargo";
	
	public static final String Version =MyApplication.versionName;
	
	
	public static final String S="s";
	//sessionid
	public static final String SESSIONID="SESSIONID";
	//签名
	public static final String SIGN="sign";

	public static final String _i18n_="_i18n_";
	public static final String PACKAGEDATA="packageData";
	
}
