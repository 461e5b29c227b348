/*
 * Background startup stage. In the main process, it restores the session manager, copies the
 * bundled database from assets into the app's files directory when the database is absent, and
 * clears five sticker caches. Every process then waits one second and returns the application to
 * the next stage. Release starts the application's services.
 */
package d.f.a.startup;

import a.y.ImageFiles;

import android.text.TextUtils;

import com.tordanor.selfielab.app.AppApplication;

import shared.selfie.core.common.AppContextHolder;
import app.selfie.core.base.task.BackgroundTask;
import app.selfie.core.cache.StickerCacheA;
import app.selfie.core.cache.StickerCacheB;
import app.selfie.core.cache.StickerCacheC;
import app.selfie.core.cache.StickerCacheD;
import app.selfie.core.cache.StickerCacheE;
import lib.app.core.billing.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * 初始化Startup 任务
 */
public class AppStartupTask extends BackgroundTask {
    @Override
    public Object init(Object o) {
        AppApplication app = (AppApplication) o;
        // Other processes skip all file and cache work but still wait and reach release.
        if (app.isMainProcess()) {
            // Restore session manager.
            SessionManager.getInstance().restore();

            //创建一个db文件夹
            String appDBDir = ImageFiles.filesDir() + "db";
            ImageFiles.makeDirs(appDBDir);

            //写入基础表：从assets复制数据库
            String dbPath = appDBDir + "/magiccastle.db";
            // The copy runs only when the database file is missing, so an existing file is never
            // overwritten.
            if (TextUtils.isEmpty(dbPath) || !new File(dbPath).exists()) {
                String source = "magiccastle.db";
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(dbPath)) {
                    File destination = new File(dbPath);
                    // If a directory already occupies the target path, the copy is skipped.
                    if (!destination.isDirectory()) {
                        //确定文件存在路径
                        ImageFiles.makeDirs(destination.getParent());
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                            inputStream = AppContextHolder.getInstance().context.getAssets().open(source);
                            outputStream = new FileOutputStream(destination);
                            // Copies in 10 KB chunks; read returns -1 at end of stream, which ends
                            // the loop.
                            byte[] buffer = new byte[10240];
                            int nbytes;
                            while ((nbytes = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, nbytes);
                            }

                        } catch (IOException e) {
                            // A failed copy is logged and its partial file deleted, so the next
                            // start copies again; startup goes on to clear the caches.
                            e.printStackTrace();
                            destination.delete();
                        } finally {
                            // Both streams are closed quietly whether or not the copy failed;
                            // either may still be null if opening failed.
                            IOUtils.closeQuietly(inputStream);
                            IOUtils.closeQuietly(outputStream);
                        }
                    }
                }

            }

            // These caches are cleared after the database step, even when the copy failed.
            StickerCacheC.getInstance().clear();
            StickerCacheA.getInstance().clear();
            StickerCacheD.getInstance().clear();
            StickerCacheE.getInstance().clear();
            StickerCacheB.getInstance().clear();
        }

        try {
            // Holds this stage for one second; an interrupt is swallowed and the task goes on.
            Thread.sleep(1000L);
        } catch (Exception ignored) {
        }

        // Return original application object to next stage.
        return app;
    }

    @Override
    public void release(Object o) {
        ((AppApplication) o).startServices();
    }
}
