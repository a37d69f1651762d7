package android.support.v4.d;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public abstract class a {
   private final a a;

   a(a parent) {
      this.a = parent;
   }

   // Wraps a document tree URI; returns null below API 21
   public static a a(Context context, Uri treeUri) {
      return Build.VERSION.SDK_INT >= 21 ? new d((a)null, context, c.a(treeUri)) : null;
   }

   // Creates a child directory
   public abstract a a(String displayName);

   // Creates a child document with the given MIME type
   public abstract a a(String mimeType, String displayName);

   // Finds a child by its display name
   public a b(String displayName) {
      a[] children = this.d();
      int count = children.length;

      for(int index = 0; index < count; ++index) {
         a child = children[index];
         String name = child.a();
         if(displayName.equals(name)) {
            return child;
         }
      }

      return null;
   }

   // Display name of the document
   public abstract String a();

   // Deletes the document
   public abstract boolean b();

   // Whether the document exists
   public abstract boolean c();

   // Lists the child documents
   public abstract a[] d();
}
