package android.support.v4.d;

import android.content.Context;
import android.net.Uri;

class d extends a {
   private Context a;
   private Uri b_3;

   d(a parent, Context context, Uri uri) {
      super(parent);
      this.a = context;
      this.b_3 = uri;
   }

   @Override
   public a a(String displayName) {
      Uri created = c.a(this.a, this.b_3, displayName);
      a result;
      if(created != null) {
         result = new d(this, this.a, created);
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public a a(String mimeType, String displayName) {
      Uri created = c.a(this.a, this.b_3, mimeType, displayName);
      a result;
      if(created != null) {
         result = new d(this, this.a, created);
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public String a() {
      return b.a(this.a, this.b_3);
   }

   @Override
   public boolean b() {
      return b.b(this.a, this.b_3);
   }

   @Override
   public boolean c() {
      return b.c(this.a, this.b_3);
   }

   @Override
   public a[] d() {
      Uri[] uris = c.a(this.a, this.b_3);
      a[] children = new a[uris.length];
      int index = 0;

      while(index < uris.length) {
         children[index] = new d(this, this.a, uris[index]);
         ++index;
      }

      return children;
   }
}
