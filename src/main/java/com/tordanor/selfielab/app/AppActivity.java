/*
 * Receives the results of image choose and pick requests and completes the shared request held in
 * ImageFiles. On success, a choose request is given ImageFiles.outputPath. A pick request has its
 * returned Uri resolved to a file path, which is stored in ImageFiles.pickedImagePath before an
 * ImageSaveTask is posted to the task executor. A non-OK result, or a pick that returns no data,
 * cancels the request and clears it.
 */
package com.tordanor.selfielab.app;

import a.y.ImageFiles;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.tordanor.selfielab.foundation.app.BaseActivity;

import shared.selfie.core.common.task.TaskExecutor;
import d.f.a.startup.ImageSaveTask;

public class AppActivity extends BaseActivity {
    private static final int IMAGE_PICK_EVENT = 100;
    private static final int IMAGE_CHOOSE_EVENT = 101;

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_CHOOSE_EVENT:
                // A pending request is expected here; it is cancelled and then cleared.
                if (resultCode != RESULT_OK) {
                    ImageFiles.imageRequest.cancel();
                    ImageFiles.imageRequest = null;
                } else if (resultCode == RESULT_OK) {
                    if (ImageFiles.imageRequest != null)
                        ImageFiles.imageRequest.setResult(ImageFiles.outputPath);
                    ImageFiles.imageRequest = null;
                }

                break;
            case IMAGE_PICK_EVENT:
                if (resultCode != RESULT_OK) {
                    ImageFiles.imageRequest.cancel();
                    ImageFiles.imageRequest = null;
                } else if (data != null) {
                    String path = null;
                    Uri mUri = data.getData();
                    // A document Uri carries an id whose form depends on its provider, so each
                    // known authority is decoded in its own way.
                    if (DocumentsContract.isDocumentUri(AppApplication.instance, mUri)) {
                        //如果document类型的uri，则通过document id处理
                        String docId = DocumentsContract.getDocumentId(mUri);

                        if ("com.android.providers.media.documents".equals(mUri.getAuthority())) {
                            // Media document ids look like "image:42"; the part after the colon is
                            // the MediaStore id.
                            String id = docId.split(":")[1];
                            path = ImageFiles.mediaFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        } else if ("com.android.providers.downloads.documents".equals(mUri.getAuthority())) {
                            // Newer systems give "raw:" plus the file path, or "msf:" plus a media id.
                            if (docId.startsWith("raw:")) {
                                path = docId.substring(4);
                            } else if (docId.startsWith("msf:")) {
                                path = ImageFiles.mediaFilePath(MediaStore.Files.getContentUri("external"), docId.substring(4));
                            } else {
                                // A plain numeric id such as "17" is appended to the public
                                // downloads Uri; Long.valueOf throws on any other form.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                path = ImageFiles.mediaFilePath(contentUri, null);
                            }
                        }
                    } else if ("content".equalsIgnoreCase(mUri.getScheme())) {
                        //如果是content类型的Uri
                        path = ImageFiles.mediaFilePath(mUri, null);
                    } else if ("file".equalsIgnoreCase(mUri.getScheme())) {
                        //如果是file类型的Uri,直接获取图片对应的路径
                        path = mUri.getPath();
                    }
                    // path stays null for a document from any other provider or for an
                    // unrecognised scheme; it is stored and the save task is posted either way.
                    ImageFiles.pickedImagePath = path;
                    TaskExecutor.getInstance().post(new ImageSaveTask());

                } else {
                    ImageFiles.imageRequest.cancel();
                    ImageFiles.imageRequest = null;
                }
                break;
            default:
                break;
        }
        // Every request code, handled here or not, still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
