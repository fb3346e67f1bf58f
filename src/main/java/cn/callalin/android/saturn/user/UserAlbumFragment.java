/*
 * Feeds the photo viewer a user's album one page at a time. bindIntent must run first: it reads
 * the user id and the album size from the launch intent. Each loadPage then asks AlbumApi for the
 * page after the given cursor, converts its items to photo data and returns them with the next
 * cursor. The count returned is always the one read from the intent, not a number taken from the
 * response.
 */
package cn.callalin.android.saturn.user;

import android.content.Intent;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.AlbumApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

import java.util.List;

/**
 * The photo viewer's pages of a user's album ("__album_callalin_id__", its size
 * "__album_count__"), page after page from the album's cursor.
 */
public class UserAlbumFragment implements ShowPhotoActivity.PhotoDataProvider {
    private String callalinId;
    private int albumCount;

    @Override
    public void bindIntent(Intent intent) {
        callalinId = intent.getStringExtra("__album_callalin_id__");
        // Defaults to 0 when the intent carries no count.
        albumCount = intent.getIntExtra("__album_count__", 0);
    }

    @Override
    public ShowPhotoActivity.PhotoPageResult loadPage(String cursor, int lastIndex, List<ShowPhotoActivity.PhotoData> photos) throws Exception {
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(cursor);
        FetchMoreResponse<AlbumListJsonData> response = new AlbumApi().getAlbumList(callalinId, request)
                .parseFetchMoreResponse(AlbumListJsonData.class);
        ShowPhotoActivity.PhotoPageResult result = new ShowPhotoActivity.PhotoPageResult();
        result.setPhotos(new ShowPhotoActivity.AlbumDataConverter().convert(response.getList()));
        result.setCursor(response.getCursor());
        result.setCount(albumCount);
        return result;
    }
}
