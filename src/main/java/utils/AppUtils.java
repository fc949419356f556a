/*
 * Holds one shared DisplayImageOptions built once when the class loads; the field is public and
 * not final, so reassigning it changes the options for all later users.
 */
package utils;

import com.briravio.feixi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AppUtils {

    /**
     * 图片加载配置：加载中和失败时显示占位图，内存与磁盘缓存
     */
    public static DisplayImageOptions image_display_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.zhibo)
            .showImageOnFail(R.drawable.zhibo)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
