package com.cyratec.rctamilbiblebook;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyratec.rctamilbiblebook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String Eng_API_URL = "http://www.versehost.example/api/v2.0/";
  public static final String Eng_postdetails = "http://www.versehost.example/api/v2.0/postdetails.php?postid=";
  public static final String Eng_spinnerurl = "http://www.versehost.example/api/v2.0/spinner.php";
  public static final String RcTamil_API_URL = "http://www.versehost.example/rctamil/api/v1.0/";
  public static final String RcTamil_postdetails = "http://www.versehost.example/rctamil/api/v1.0/postdetails.php?postid=";
  public static final String RcTamil_spinnerurl = "http://www.versehost.example/rctamil/api/v1.0/spinner.php";
}
