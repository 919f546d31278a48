/*
 * Fills shared static lists with media found in the download folder under external storage. Each
 * scan empties the image, audio and video lists, creates the folder if missing, sorts its entries
 * by modification time and files each entry by extension. Callers read the lists directly after
 * scanMediaFiles returns; statusImages and statusVideos are not touched by this class.
 */
package app;

import android.os.Environment;

import com.alnolix.webscannersatussaver.FirstScren;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MediaFileScanner {
  public static ArrayList<File> imageFiles = new ArrayList<>();
  public static ArrayList<File> audioFiles = new ArrayList<>();
  public static ArrayList<File> videoFiles = new ArrayList<>();
  public static ArrayList<File> statusImages = new ArrayList<>();
  public static ArrayList<File> statusVideos = new ArrayList<>();

  public static void scanMediaFiles() {
    // statusImages and statusVideos are not cleared here.
    imageFiles.clear();
    audioFiles.clear();
    videoFiles.clear();
    // The path is the external storage root with FirstScren.downloadPath appended directly, so
    // that value must start with a separator.
    File statusDir = new File(Environment.getExternalStorageDirectory().toString() + FirstScren.downloadPath);
    if (!statusDir.exists()) {
      statusDir.mkdirs();
    }
    // listFiles returns null when the path is not a readable directory; the lists then stay empty.
    File[] listFiles = statusDir.listFiles();
    if (listFiles != null) {
      // Newest files first
      Arrays.sort(listFiles, new Comparator() {
        @Override
        public int compare(Object obj, Object obj2) {
          long lastModified = ((File) obj2).lastModified();
          long lastModified2 = ((File) obj).lastModified();
          if (lastModified < lastModified2) {
            return -1;
          }
          return lastModified == lastModified2 ? 0 : 1;
        }
      });
      for (File file : listFiles) {
        // Matching is case-sensitive: .jpg and .JPG match but .Jpg does not. .gif and .mp4 match
        // only in lower case, and GIFs go into videoFiles.
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".JPG") || file.getName().endsWith(".PNG")) {
          if (!imageFiles.contains(file)) {
            imageFiles.add(file);
          }
        } else if ((file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) && !videoFiles.contains(file)) {
          videoFiles.add(file);
        } else if (file.getName().endsWith(".mp3")) {
          audioFiles.add(file);
        }
      }
    }
  }
}
