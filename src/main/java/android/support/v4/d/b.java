package android.support.v4.d;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.FileNotFoundException;

class b {
   // Display name of the document, or null
   public static String a(Context context, Uri uri) {
      return a(context, uri, "_display_name", (String)null);
   }

   // Reads one column of the first row, falling back to defaultValue
   private static String a(Context context, Uri uri, String column, String defaultValue) {
      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;

      try {
         cursor = resolver.query(uri, new String[]{column}, (String)null, (String[])null, (String)null);
         if(cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getString(0);
         }
         return defaultValue;
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
         return defaultValue;
      } finally {
         a(cursor);
      }
   }

   private static void a(AutoCloseable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            ;
         }
      }

   }

   public static boolean b(Context context, Uri uri) {
      try {
         return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
      } catch (FileNotFoundException e) {
         return false;
      }
   }

   public static boolean c(Context context, Uri uri) {
      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;

      boolean found;
      try {
         cursor = resolver.query(uri, new String[]{"document_id"}, (String)null, (String[])null, (String)null);
         found = cursor.getCount() > 0;
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
         return false;
      } finally {
         a(cursor);
      }

      return found;
   }
}
