package android.support.v4.d;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.ArrayList;

class c {
   // Creates a child directory under the given document
   public static Uri a(Context context, Uri uri, String displayName) {
      return a(context, uri, "vnd.android.document/directory", displayName);
   }

   public static Uri a(Context context, Uri uri, String mimeType, String displayName) {
      try {
         return DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
      } catch (FileNotFoundException e) {
         return null;
      }
   }

   // Document URI of the root of a tree URI
   public static Uri a(Uri treeUri) {
      return DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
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

   // Document URIs of all children of the given document
   public static Uri[] a(Context context, Uri uri) {
      ContentResolver resolver = context.getContentResolver();
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
      ArrayList results = new ArrayList();
      Cursor cursor = null;

      try {
         cursor = resolver.query(childrenUri, new String[]{"document_id"}, (String)null, (String[])null, (String)null);

         while(cursor.moveToNext()) {
            Uri childUri = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
            results.add(childUri);
         }
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
         return (Uri[])results.toArray(new Uri[results.size()]);
      } finally {
         a(cursor);
      }

      return (Uri[])results.toArray(new Uri[results.size()]);
   }
}
