/*
 * Holds one public, mutable static int resource identifier.
 */
package app.resources2;

public abstract class AppResourceIds {

    public static int resourceId = 2131820574;

}
