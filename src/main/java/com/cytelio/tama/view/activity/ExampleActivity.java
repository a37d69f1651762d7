/*
 * Shows a swipeable, pinch-zoomable gallery of the images in the static fileList, starting at the
 * position passed in the launching intent. An item with disk id 1 is fetched from the device base
 * URL, and any other item is read as a local file path. Each page change, whether from a swipe or
 * from the slideshow Runnable, updates the file-name title, the tracked index and a dimension/size
 * label. That label is filled in by a background thread and posted back through the shared
 * Handler. A share popup offers email, Twitter and Facebook targets plus, for remote items only,
 * saving a copy to external storage and opening the item in another app. Remote shares download
 * the file first and then share the local copy.
 */
package com.cytelio.tama.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.MimeTypeUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.widget.CustomTextView;
import com.cytelio.com.disklibrary.widget.PinchImageView;
import com.cytelio.com.disklibrary.widget.PinchImageViewPager;
import com.cytelio.tama.R;
import com.cytelio.tama.utils.ShareUtil;
import com.cytelio.tama.view.callback.Finishable;
import com.dm.dmsdk.DMSDKManager;
import com.dmreader.util.FileInfoUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExampleActivity extends AppCompatActivity implements PinchImageViewPager.OnPageChangeListener{

  /**
   * Path most recently handed to a share: the local path for local items or, for remote items,
   * first the remote path and then the downloaded copy's path.
   */
  private String currentPath;
  private CustomTextView sizeText;
  private LinearLayout titleLayout;
  private LinearLayout bottomLayout;
  /**
   * Static, so setFileList can fill it before the activity exists; every instance and the pager
   * adapter read this one list, and currentIndex must stay inside its bounds.
   */
  static List<FileListBean> fileList = new ArrayList<>();
  private TextView titleText;
  private boolean isCloud;
  private ImageView playImage;
  private PinchImageViewPager viewPager;
  /**
   * Slideshow flag read by autoPlayTask on each tick; clearing it makes the task stop rescheduling
   * itself after its next run.
   */
  private boolean playing = false;
  private PopupWindow sharePopup;
  private TextView textTwitter;
  private TextView textFacebook;
  private TextView textEmail;
  private TextView textOtherApp;
  private TextView textLocal;
  private DisplayImageOptions displayOptions;
  /**
   * Share target activities found at creation; isAppInstalled searches only this list, so a
   * package missing here counts as not installed.
   */
  private List<ResolveInfo> shareApps = new ArrayList<>();
  private ShareUtil.Type shareType = ShareUtil.Type.Image;
  /**
   * Created with the activity on the main thread, so runnables posted from the download and size
   * threads run where views may be touched.
   */
  private Handler handler = new Handler();
  // Advances the slideshow every three seconds while playing.
  private Runnable autoPlayTask = new Runnable() {
    @Override
    public void run() {
      Logger.getSecondInstance().logMessage(playing);
      if (playing) {
        playImage.setImageResource(R.mipmap.ic_pause);
        long current = System.currentTimeMillis();
        // The task runs every 3000 ms and the gap must be strictly greater, so a tick landing at
        // exactly 3000 ms after a switch waits for the next one; a swipe or a play press resets
        // lastSwitchTime and restarts this wait.
        if (current - lastSwitchTime > 3000) {
          currentIndex++;
          Logger.getSecondInstance().logMessage(currentIndex);
          Logger.getSecondInstance().logMessage(fileList.size());
          // Past the last item the index is pinned to the final position and playback ends; the
          // repost below still runs once more, and that run takes the else branch, shows the play
          // icon and stops rescheduling.
          if (currentIndex >= fileList.size()) {
            currentIndex = fileList.size() - 1;
            playing = false;
          } else {
            // The title is the part of the path after the last slash, e.g. "/DCIM/a.jpg" gives
            // "a.jpg"; a path without a slash gives the whole path because lastIndexOf returns -1
            // and substring starts at 0.
            int index = fileList.get(currentIndex).getFilePath().lastIndexOf("/");
            viewPager.setCurrentItem(currentIndex);
            titleText.setText(fileList.get(currentIndex).getFilePath().substring(index + 1));
            showImageSize(fileList, currentIndex);
            lastSwitchTime = System.currentTimeMillis();
            Log.i("RUN", "currentItem：" + currentIndex);
          }
        }
        // Keeps the loop alive only while playing; the else branch posts nothing, which ends the
        // chain.
        handler.postDelayed(this, 3000);
      } else {
        playImage.setImageResource(R.mipmap.ic_play);
      }
    }
  };
  /**
   * Position of the shown image, set from the intent, by page selection and by the slideshow, and
   * read by the share and download actions.
   */
  private int currentIndex;
  private int type;
  private int screenWidth;
  private int screenHeight;
  private Bitmap bitmap = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager windowManager = getWindowManager();
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    screenHeight = windowManager.getDefaultDisplay().getHeight();
    // Share targets for images are queried once here; later package checks rely on this snapshot.
    shareApps = com.cytelio.tama.utils.ShareUtil.queryShareTargets(ExampleActivity.this, shareType);
    setContentView(R.layout.activity_example);
    // Portrait is requested at creation; onResume later switches to the user's orientation setting
    // and onDestroy requests portrait again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // initData must run first because it sets currentIndex and the display options that initViews
    // and the adapter use.
    initData();
    initViews();
  }

  private void initData() {
    // Missing extras default to position 0.
    currentIndex = getIntent().getIntExtra("image_position", 0);
    type = getIntent().getIntExtra("leixing", 0);
    // Clearing the memory cache drops bitmaps held from earlier screens before this gallery starts
    // loading images.
    ImageLoader.getInstance().clearMemoryCache();
    // Empty URIs and failed loads both show the default photo; RGB_565 uses 2 bytes per pixel
    // instead of 4, and NONE_SAFE scales down only when an image exceeds the maximum texture size.
    displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.mipmap.ic_default_photo)
        .showImageOnFail(R.mipmap.ic_default_photo)
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.NONE_SAFE)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
        .build();
  }

  private void initViews() {
    titleLayout = findViewById(R.id.linearLayout_title);
    bottomLayout = findViewById(R.id.linearLayout_bottom);
    sizeText = findViewById(R.id.siziTex);
    playImage = findViewById(R.id.image_play);
    viewPager = findViewById(R.id.pager);
    titleText = findViewById(R.id.cententTex);
    // Throws if fileList is empty or the start position is out of range, because the item is read
    // directly.
    int index = fileList.get(currentIndex).getFilePath().lastIndexOf("/");
    titleText.setText(fileList.get(currentIndex).getFilePath().substring(index + 1));
    showImageSize(fileList, currentIndex);
    LinkedList<View> views = new LinkedList<View>();
    viewPager.setOnPageChangeListener(this);
    viewPager.setAdapter(new ImagePagerAdapter(fileList));
    // Selecting the start page after the adapter is set shows the requested image instead of the
    // first one.
    viewPager.setCurrentItem(currentIndex);
    isCloud = fileList.get(currentIndex).getDiskId() == 1;
    // With playing still false, this first run only shows the play icon and does not repost
    // itself; onClick_play starts the actual loop.
    handler.postDelayed(autoPlayTask, 3000);
  }

  private long lastSwitchTime;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Runs for swipes and for slideshow jumps alike, so both keep the title, the size label and
    // currentIndex in step.
    int index = fileList.get(position).getFilePath().lastIndexOf("/");
    titleText.setText(fileList.get(position).getFilePath().substring(index + 1));

    showImageSize(fileList, position);

    currentIndex = position;
    // Resetting the switch time makes a manual swipe delay the next automatic advance by the full
    // interval.
    lastSwitchTime = System.currentTimeMillis();
    Logger.getSecondInstance().logMessage(position);
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onResume() {
    super.onResume();
    updatePlayIcon(playing);
    // Lifts the portrait lock from onCreate each time the activity resumes.
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  }
  @Override
  public void onPageScrollStateChanged(int state) {
      Logger.getSecondInstance().logMessage(currentIndex);
  }

  /**
   * Builds one pinch-zoom page per list item on demand; the page view itself is the key object, so
   * isViewFromObject compares views and destroyItem removes the view it is handed.
   */
  private class ImagePagerAdapter extends PagerAdapter {

        private List<FileListBean> items;
        private LayoutInflater inflater;
        /**
         * One flag for the whole adapter, so a tap on any page toggles the title and bottom bars
         * relative to the last tap on any page.
         */
        private boolean controlsHidden = false;

        ImagePagerAdapter(List<FileListBean> items) {
            this.items = items;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching; it is added to the container at index 0 below and
            // removed in destroyItem.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            PinchImageView img = imageLayout.findViewById(R.id.image);
            final ProgressBar loadingBar = imageLayout.findViewById(R.id.loading);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(controlsHidden){
                        titleLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        controlsHidden=false;
                    }else{
                        titleLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        controlsHidden=true;
                    }
                }
            });

            String path = fileList.get(position).getFilePath();
            String imageUrl;
            if (fileList.get(position).getDiskId() != 1) {
                imageUrl = "file://" + path;
            } else {
                imageUrl = AppConfig.deviceBaseUrl + "/" + path;
            }
                // The spinner shows when loading starts and hides on either failure or completion;
                // failed loads fall back to the default photo set in displayOptions.
                ImageLoader.getInstance().displayImage(imageUrl, img, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        switch (failReason.getType()) {
                            default:
                                break;
                        }
                        loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops ImageLoader's running and queued display tasks when the screen goes away.
    ImageLoader.getInstance().stop();
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  public void onClick_back(View view) {
    finish();
  }

  /**
   * Each press posts another autoPlayTask run; resetting lastSwitchTime first means more than 3000
   * ms must pass after pressing play before the first advance.
   */
  public void onClick_play(View view) {
    playing = !playing;
    Logger.getSecondInstance().logMessage(playing);
    updatePlayIcon(playing);
    lastSwitchTime = System.currentTimeMillis();
    handler.postDelayed(autoPlayTask, 3000);
  }

  private void updatePlayIcon(boolean playing) {
    if (playing) {
      playImage.setImageResource(R.mipmap.ic_pause);
    } else {
      playImage.setImageResource(R.mipmap.ic_play);
    }
  }

  public void onClick_share(View view) {
    // Recomputed from the item shown now, since the page may have changed since initViews.
    isCloud = fileList.get(currentIndex).getDiskId() == 1;
    Logger.getSecondInstance().logMessage(isCloud);
    showShareMenu(view, isCloud);
  }

  private void showShareMenu(View parent, boolean showDownLoadMenuItem) {
    // Opening the menu stops the slideshow; autoPlayTask sees the cleared flag on its next tick
    // and shows the play icon.
    playing = false;
    View contentView = View.inflate(this, R.layout.layout_photo_share, null);
    // measure(0, 0) passes unspecified specs, so the content reports its natural size.
    contentView.measure(0, 0);
    sharePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // A background together with outside-touchable lets taps outside the popup dismiss it.
    sharePopup.setBackgroundDrawable(new BitmapDrawable());
    sharePopup.setOutsideTouchable(true);

    int[] leftLocation = new int[2];
    parent.getLocationInWindow(leftLocation);
    int imageLeftx = leftLocation[0];
    int imageLefty = leftLocation[1];

    int[] viewlocation = new int[2];
    titleLayout.getLocationInWindow(viewlocation);
    int viewLX = viewlocation[0];
    int viewLY = viewlocation[1];
    Logger.getSecondInstance().logMessage("viewLX:" + viewLX + ",viewLY:" + viewLY);

    // Scales the content from 0 to full size over 500 ms, pivoting on its horizontal centre and
    // top edge, so the menu unfolds downward.
    ScaleAnimation animation = new ScaleAnimation(0, 1.0F, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0);
    animation.setDuration(500);
    contentView.setAnimation(animation);
    textEmail = contentView.findViewById(R.id.text_email);
    textLocal = contentView.findViewById(R.id.text_local);
    textOtherApp = contentView.findViewById(R.id.text_other_app);
    textTwitter = contentView.findViewById(R.id.text_twitter);
    textFacebook = contentView.findViewById(R.id.text_facebook);
    View localView = contentView.findViewById(R.id.view_local);
    View otherView = contentView.findViewById(R.id.view_other_app);
    // Saving locally and opening in another app are offered only for remote items (disk id 1); for
    // local items both entries and their companion views are hidden.
    if(showDownLoadMenuItem==false){
      textLocal.setVisibility(View.GONE);
      textOtherApp.setVisibility(View.GONE);
      localView.setVisibility(View.GONE);
      otherView.setVisibility(View.GONE);
    }else{
      textLocal.setVisibility(View.VISIBLE);
      textOtherApp.setVisibility(View.VISIBLE);
      localView.setVisibility(View.VISIBLE);
      otherView.setVisibility(View.VISIBLE);
    }
    // Placed at the left edge; the y offset adds the title bar's window y, the anchor's window y
    // and 60 px, e.g. 50 + 1700 + 60 = 1810.
    sharePopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, viewLY + imageLefty + 60);
    // Listeners are attached after showing; each entry dismisses the popup once its action has
    // started.
    setupShareButtons(contentView, sharePopup);
  }

  private void setupShareButtons(final View contentView, final PopupWindow sharePopup) {
    contentView.findViewById(R.id.text_email).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareToApp("com.android.email","E_MALI");
        sharePopup.dismiss();
      }
    });
    contentView.findViewById(R.id.text_local).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The finish callback runs on the download thread, so the toast is posted to the main
          // handler.
          downloadFile(fileList.get(currentIndex).getFilePath(), new Finishable() {
            @Override
            public void onFinished() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ExampleActivity.this,getString(R.string.save_your),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        sharePopup.dismiss();
      }
    });
    contentView.findViewById(R.id.text_other_app).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareFile(fileList.get(currentIndex));
        sharePopup.dismiss();
      }
    });
    contentView.findViewById(R.id.text_twitter).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareToApp("com.twitter.android","Twitter");
        sharePopup.dismiss();
      }
    });
    contentView.findViewById(R.id.text_facebook).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareToApp("com.facebook.katana","Facebook");
        sharePopup.dismiss();
      }
    });

  }

  /**
   * Runs on a new thread: checks the target path, locks the remote file, streams it to external
   * storage, reports success through callback on that thread, then closes the streams and unlocks.
   */
  private void downloadFile(final String filename, final Finishable callback) {
    Thread downloadThread = new Thread(new Runnable() {
      public void run() {
          String urlString = AppConfig.deviceBaseUrl+"/"+filename;
          String encodedUrl = FileInfoUtils.encodeUri(urlString);
          String token = null;

          // The saved name comes from the item at currentIndex when the thread runs, joined to the
          // storage root, not from filename.
          File outFile = new File(getStoragePath() + fileList.get(currentIndex).getFileName());
          try {
              // Refuses names that would resolve outside the storage root, such as one containing
              // "../".
              if (!isInsideFolder(new File(getStoragePath()), outFile)) {
                  Logger.getSecondInstance().logMessage("download invalid file name:" + outFile.getPath());
                  return;
              }
          } catch (IOException pathException) {
              Logger.getSecondInstance().logMessage("download IOException:" + pathException.toString());
              return;
          }

          Logger.getSecondInstance().logMessage("download lock url" + encodedUrl);
          try {
              // The token returned here is passed back to unlock on each exit path after a
              // successful lock.
              token = DMSDKManager.getFileCommu().lock(encodedUrl);
              Logger.getSecondInstance().logMessage("download lock token = " + token);
          } catch (IOException lockException) {
              Logger.getSecondInstance().logMessage("download IOException:" + lockException.toString());
              return;
          }

      InputStream is = null;
      try {
          is = DMSDKManager.getFileCommu().download(encodedUrl);
          Logger.getSecondInstance().logMessage("download get inputstream");
      } catch (IOException e) {
          Logger.getSecondInstance().logMessage("download IOException:" + e.toString());
          try {
              // A failed download still releases the lock taken above before giving up.
              DMSDKManager.getFileCommu().unlock(encodedUrl, token);
              Logger.getSecondInstance().logMessage("download unlock token = " + token);
          } catch (IOException unlockException) {
              Logger.getSecondInstance().logMessage("download IOException:" + e.toString());
          }
          return;
      }
          OutputStream os = null;
          try {
              os = new FileOutputStream(outFile);
              byte[] buffer = new byte[10000];
              int n;
              Logger.getSecondInstance().logMessage("download is running");
              // Copies in 10000-byte chunks until read returns no more data; the callback fires
              // only after the whole stream is written.
              while ((n = is.read(buffer)) > 0)
                  os.write(buffer, 0, n);
              Logger.getSecondInstance().logMessage("download is successed");
              callback.onFinished();
          } catch (IOException e) {
              Logger.getSecondInstance().logMessage("download IOException:" + e.toString());
          } finally {
              try {
                  // Closing is wrapped so that a failure here, including a stream that was never
                  // opened, still lets the outer finally unlock the file.
                  try {
                      os.close();
                      is.close();
                  } catch (Exception ex) {
                      Logger.getSecondInstance().logMessage("download IOException:" + ex.toString());
                  }
              } finally {
                  try {
                      DMSDKManager.getFileCommu().unlock(encodedUrl, token);
                      Logger.getSecondInstance().logMessage("download unlock token = " + token);
                  } catch (IOException e) {
                      Logger.getSecondInstance().logMessage("download IOException:" + e.toString());
                      return;
                  }
              }
          }

      }
    });
    downloadThread.start();
  }

  /**
   * Compares canonical paths so ".." and symbolic links are resolved first; the trailing separator
   * stops a sibling such as "/sdcard2/x" matching base "/sdcard", while "/sdcard/a.jpg" matches
   * and "/sdcard/../etc/x" does not.
   */
  private static boolean isInsideFolder(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath += File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  private void shareToApp(final String packageName, final String appName) {
      // Only packages found among the queried share targets are used; otherwise a toast names the
      // app.
      if (isAppInstalled(packageName)) {
          // Remote items are downloaded first, and the saved local copy is shared once the
          // download finishes; local items are shared straight from their path.
          if(fileList.get(currentIndex).getDiskId() == 1){
              currentPath = fileList.get(currentIndex).getFilePath();
              downloadFile(currentPath, new Finishable() {
                  @Override
                  public void onFinished() {
                      handler.post(new Runnable() {
                          @Override
                          public void run() {
                              // Rebuilt on the main thread from the same storage root and name
                              // that downloadFile wrote to.
                              currentPath = getStoragePath()+fileList.get(currentIndex).getFileName();
                              Logger.getSecondInstance().logMessage("path:"+currentPath);
                              ShareUtil.shareContent(ExampleActivity.this, getResources().getString(R.string.share), packageName, currentPath, shareType);
                          }
                      });
                  }
              });

          }else{
              currentPath = getImagePath(fileList,currentIndex);
              ShareUtil.shareContent(ExampleActivity.this, getResources().getString(R.string.share), packageName, currentPath, shareType);
          }
      } else {
          Toast.makeText(ExampleActivity.this, getResources().getString(R.string.share) + appName, Toast.LENGTH_SHORT).show();
      }
  }

    /**
     * Assigns the list shared by all instances; call it before starting the activity, because
     * initViews reads the start item from it right away.
     */
    static public void setFileList(List<FileListBean> files) {
     fileList = files;
  }

  /**
   * Disk id 1 reads the image header over HTTP and other ids read the local file; both update
   * sizeText asynchronously.
   */
  private void showImageSize(List<FileListBean> fileList, int currentIndex) {
    int type = fileList.get(currentIndex).getDiskId();
    if (type == 1) {
      loadRemoteImageSize(fileList, currentIndex);
    } else {
      loadLocalImageSize(fileList, currentIndex);
    }
  }

  /**
   * Linear scan over the snapshot taken in onCreate; an empty snapshot means every app counts as
   * not installed.
   */
  private boolean isAppInstalled(String targetApp) {
    boolean result = false;
    for (ResolveInfo info : shareApps) {
      if (info.activityInfo.packageName.equals(targetApp)) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Decodes bounds only from the HTTP stream, so no bitmap is allocated, then posts "height*width
   * size" to the UI thread, e.g. "1080*1920  " plus the file size for an image 1920 wide and 1080
   * tall. Errors are logged and the label keeps its previous text.
   */
  private void loadRemoteImageSize(final List<FileListBean> files, final int index) {
    new Thread() {
      @Override
      public void run() {
        try {
          String path = getImagePath(files, index);
          URL url = new URL(path);
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();
          InputStream in = conn.getInputStream();
          BitmapFactory.Options opts = new BitmapFactory.Options();
          opts.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(in, null, opts);
          in.close();
          conn.disconnect();
          int imageHeight = opts.outHeight;
          int imageWidth = opts.outWidth;
          final String showSize = imageHeight + "*" + imageWidth+"  "+files.get(index).getFileSize();
          handler.post(new Runnable() {
            @Override
            public void run() {
              sizeText.setText(showSize);
            }
          });

        } catch (MalformedURLException e) {
          Logger.getFirstInstance().logException(e);
        } catch (IOException e) {
          Logger.getFirstInstance().logException(e);
        }
      }
    }.start();
  }

  private void loadLocalImageSize(final List<FileListBean> files, final int index) {
    new Thread() {
      @Override
      public void run() {
        // Builds the same "height*width  size" label as the remote path, taking the dimensions
        // from decoding the local file.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        String path = getImagePath(files, index);
        BitmapFactory.decodeFile(path, opts);
        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        final String showSize = imageHeight + "*" + imageWidth+"  "+files.get(index).getFileSize();
        handler.post(new Runnable() {
          @Override
          public void run() {
            sizeText.setText(showSize);
          }
        });
      }
    }.start();
  }

  /**
   * Local ids return the raw path; id 1 returns deviceBaseUrl + "/" + path passed through
   * encodeUri, which is what the remote size lookup opens.
   */
  private String getImagePath(List<FileListBean> files, int index) {
    String path = files.get(index).getFilePath();
    int type = files.get(index).getDiskId();
    String imagePath;
    if (type != 1) {
      imagePath = path;
    } else {
      String urlString = AppConfig.deviceBaseUrl+"/"+path;
      imagePath = FileInfoUtils.encodeUri(urlString);
    }
    return imagePath;
  }

  /**
   * Returns the external storage root with a trailing slash when mounted, otherwise "/", so
   * callers can append a file name directly.
   */
  private String getStoragePath() {
    boolean sdCardExist = Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
    if (sdCardExist) {
      File sdDir;
      sdDir = Environment.getExternalStorageDirectory();//获取根目录
      return sdDir.toString() + "/";

    } else {
      return "/";
    }
  }
  public void shareFile(FileListBean fileBean) {

    String url = "";
    if (fileBean.getDiskId() == 1) {//远程web

      String urlString = AppConfig.deviceBaseUrl + "/" + fileBean.getFilePath();
      urlString = FileUtils.addRootPrefix(urlString);
      urlString = FileUtils.trimTrailingSlash(urlString);
      url =  urlString;

    } else if (fileBean.getDiskId() == 0) { //本地
      url =  "file://" + fileBean.getFilePath();
    }
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW);

    intent.setDataAndType(uri,MimeTypeUtils.getMimeType(fileBean.getFilePath()));
    startActivity(intent);


  }


  /**
   * Grows the view's horizontal scale from 0 to 1 over one second with a property animator.
   */
  public void startAnimation(View view) {
    // 1,创建动画(可执行属性动画)
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX",
        0.0f,1.0f);
    // 2,设置动画参数
    animator.setDuration(1000);
    // 3，开启动画
    animator.start();
  }

}
