/*
 * Looks up a named setting as a string by trying, in order, the manifest meta-data as a string,
 * then as an int, then a string resource through ResourcesUtils. An exception in the first block
 * resets the value to empty; the later fallbacks each swallow their own exceptions.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaUtils {
    public static String getMetaData(String name, Context context)
    {
        String code = "";
        try
        {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            code  = appInfo.metaData.getString(name);

            // A numeric meta-data value is not stored as a string, so getString gives null here
            // and the int lookup follows.
            if(code == null || code.isEmpty()) {
                code = appInfo.metaData.containsKey(name) ? "" + appInfo.metaData.getInt(name) : "";
            }

            if(code == null || code.isEmpty()){
                code = ResourcesUtils.getString(name,context);
            }

        }
        catch(Exception e)
        {
            code = "";
        }
        if (code.isEmpty())
        {
            try
            {
                // getInt returns 0 for a missing key, so an absent name yields "0" here and the
                // resource lookup below is skipped.
                code = "" + context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData.getInt(name);
            }
            catch (Exception e) {

            }
        }
        if (code.isEmpty())
        {
            try {
                code = ResourcesUtils.getString(name, context);
            }
            catch (Exception e) {

            }
        }
        return code;
    }
}
