/*
 * Shows rich text in an XRichText view, taken from the "url" argument when present and otherwise
 * from "data". When built with a ContentViewPager it registers its root view at its type position.
 * onResume sets a transparent status bar, treating the root as a title bar only when the layout
 * has a topView. Two helpers are also held here: one builds a VIEW intent for a local file with a
 * MIME type chosen from its extension, and one copies an input stream to a path under external
 * storage.
 */
package com.sollevel.concertapp.activitys.me.mypartner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.droidlover.xrichtext.XRichText;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonFragment extends BaseFragment {
    /**
     * Position key under which the root view is registered with viewPager.
     */
    private int type;
    private ContentViewPager viewPager;
    private String url, data;
    private ProgressDialog mDialog;
    private XRichText richText;


    /**
     * Leaves viewPager null, so initListener skips registration.
     */
    public CommonFragment() {
        // Required empty public constructor
    }

    /**
     * The pager and type are kept only in fields, not in the fragment's arguments bundle; the
     * annotation silences the lint check on non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public CommonFragment(ContentViewPager viewpager, int type) {
        this.viewPager = viewpager;
        this.type = type;
    }


    @Override
    protected void initListener() {
        if (viewPager != null) {
            viewPager.setObjectForPosition(view, type);
        }
    }

    @Override
    protected void initData() {
        // Requires the fragment to have been given arguments; "url" takes priority over "data"
        // when both are set.
        url = getArguments().getString("url");
        data = getArguments().getString("data");
        // Any exception from rendering is printed and shown as a toast with its message.
        try {
            if (url != null) {
                richText.text(url);
            } else {
                richText.text(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(context, "异常：" + e.getMessage());
        }

    }

    @Override
    protected void initView() {
        richText = (XRichText) view.findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_mypartner_common;
    }


    @Override
    public void onResume() {
        // With a topView present, titleBar(view) makes ImmersionBar offset the root below the
        // transparent status bar; otherwise only the bar itself is configured.
        if (view.findViewById(R.id.topView) != null) {
            ImmersionBar.with(this).transparentStatusBar()
                    .keyboardEnable(true)
                    .titleBar(view)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .keyboardEnable(true)
                    .statusBarDarkFont(false)
                    .init();
        }
        super.onResume();
    }

    public Intent getFileIntent(File aFile) {
        Uri uri = Uri.fromFile(aFile);
        String type = getMIMEType(aFile);
        Log.i("tag", "type=" + type);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }


    /**
     * path is relative to the external storage root. Data is copied in 2048-byte chunks until read
     * returns -1; I/O errors are printed and swallowed, and the output is closed in finally. The
     * input stream is left open for the caller to close.
     */
    public void writeToSDCard(String path, InputStream is) {
        // Writes only when external storage is mounted; otherwise it just logs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = null;
            File SDCardDir = Environment.getExternalStorageDirectory();
            file = new File(SDCardDir, path);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.i("tag", "NO SDCard.");
        }
    }


    private String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            // Unknown extensions get the wildcard type, so any app that accepts it can be offered.
            type = "*/*";
        }
        return type;
    }
}
