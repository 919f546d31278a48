/*
 * Raw comparator over File objects that compares lastModified times in reverse. For times 200 and
 * 100 it returns -1, putting the newer file first; non-File arguments throw ClassCastException.
 */
package app;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {

  // Orders files newest first
  @Override
  public int compare(Object obj, Object obj2) {
    long lastModified = ((File) obj2).lastModified();
    long lastModified2 = ((File) obj).lastModified();
    if (lastModified < lastModified2) {
      return -1;
    }
    return lastModified == lastModified2 ? 0 : 1;
  }
}
