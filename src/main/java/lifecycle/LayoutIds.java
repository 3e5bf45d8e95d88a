/*
 * Exposes one public static int, resourceId, assigned once during class initialization.
 */
package lifecycle;

public abstract class LayoutIds {
  public static int resourceId;

  static {
    LayoutIds.resourceId = 2131296767;
  }
}
