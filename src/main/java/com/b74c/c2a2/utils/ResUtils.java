/*
 * Resolves a resource id at run time by reflection rather than through a compiled field reference.
 */
package com.b74c.c2a2.utils;

/**
 * Looks resources up by name in the R class that aapt made for a package.
 */
public class ResUtils {
    /**
     * Gives the id of resource type/name in packageName's R class, or 0 when there is none.
     */
    public static int getId(String name, String type, String packageName) {
        try {
            // For example, ("xswl_adContainer", "id", "com.b74c.c2a2") loads com.b74c.c2a2.R$id
            // and reads that static int field. Any failure, such as a wrong package or name, gives
            // 0.
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
