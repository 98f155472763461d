/*
 * Retrofit declaration of the scenic-spot search: the DTO is sent by POST as the Gson-serialised
 * request body, and the reply is a paged list wrapped in DataResponse.
 */
package com.dravetix.map.network;

import com.dravetix.net.net.DataResponse;
import com.dravetix.net.net.PagedList;
import com.dravetix.net.net.common.dto.SearchScenicSpotDto;
import com.dravetix.net.net.common.vo.ScenicSpot;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApi {

    @POST("/xly/webcloud/mapvr/search_scenicspots")
    Observable<DataResponse<PagedList<ScenicSpot>>> searchScenicSpots(@Body SearchScenicSpotDto param);
}
