/*
 * Decides whether a reflected field value goes into a request, judged by the simple name of the
 * field's type.
 */
package com.ixsarel.kannb.data.params;

public class ParamValidator {

    public static final String MOBILE_TYPE = "MOBILE";
    public static final String WEIBO_TYPE = "WEIBO";
	public static final String WECHAT_TYPE = "WECHAT";

    public static boolean isNonNull(String value){
        return value != null;
    }

    public static boolean isValid(String type, Object value){
        boolean result = true;
        // Names compare ignoring case, so the Double branch also matches primitive double fields,
        // whose simple name is double.
        if(String.class.getSimpleName().equalsIgnoreCase(type)){
            result = isNonNull((String)value);
        }
        else if(int.class.getSimpleName().equalsIgnoreCase(type)){
            result = ((Integer)value == -1) ? false : true;
        }
        else if(Integer.class.getSimpleName().equalsIgnoreCase(type)){
            result = ((Integer)value == -1) ? false : true;
        }
        else if(Double.class.getSimpleName().equalsIgnoreCase(type)){
            // intValue truncates toward zero, so -1.0 and -1.9 are rejected, while -0.5 becomes 0
            // and passes.
            result = ((Double)value).intValue() == -1 ? false : true;
        }
        else{
            // Any other type, such as long, File or Map, is rejected, so such fields never appear
            // in getParams output.
            result = false;
        }
        return result;
    }
}
