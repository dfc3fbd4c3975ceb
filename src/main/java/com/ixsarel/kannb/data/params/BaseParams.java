/*
 * Turns the public fields of a request subclass into name/value pairs by reflection.
 * ParamValidator decides which values are sent, and two fields are renamed because their wanted
 * keys are Java keywords.
 */
package com.ixsarel.kannb.data.params;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class BaseParams {

	/**
	 * Builds one pair per instance field declared on the runtime class. Static constants and
	 * inherited fields are not read, and getDeclaredFields fixes no order.
	 */
	public LinkedList<BasicNameValuePair> getParams() {
		LinkedList<BasicNameValuePair> result = new LinkedList<BasicNameValuePair>();
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				String fieldType = field.getType().getSimpleName();
				Object value = field.get(this);
				// Values the validator rejects, such as null Strings, int -1 or field types it
				// does not handle, are dropped without notice.
				if (ParamValidator.isValid(fieldType, value)) {
					// new and package are reserved words, so the subclasses name those fields anew
					// and strpackage; for example anew = 0 becomes the pair new=0.
					if (field.getName().equals("anew")) {
						result.add(new BasicNameValuePair("new", field.get(this)
								.toString()));
					} else if(field.getName().equals("strpackage")){
						result.add(new BasicNameValuePair("package",field.get(this).toString()));
					} else {
						result.add(new BasicNameValuePair(field.getName(), field
								.get(this).toString()));
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
