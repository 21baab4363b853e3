/*
 * Endpoint URLs, all built from one base address when the class loads.
 */
package com.dralevo.Bhatkal.Utils;

public class URLList {


   /**
    * The bhatkal.base_url system property, if set, replaces the default base.
    */
   static String BASE_URL = System.getProperty("bhatkal.base_url", "https://backend.example/bhatkal_app/apis/");

    public static  String GET_CATEGORY = BASE_URL+"getcategory.php";
    /**
     * Ends with an empty query key so that callers append the category id.
     */
    public static  String GET_VENDER = BASE_URL+"getcategoryimages.php"+"?categoryid=";
    public static  String CONTACT_API = BASE_URL+"contact.php";
    public static  String GET_EVENT = BASE_URL+"getevent.php";
    public static  String GET_DETAILS= BASE_URL+"shop-details.php"+"?shopId=";
}
