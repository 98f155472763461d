// Replacement of the maker's library (not served): the scenic-spot search request, sent by Gson
// as the JSON body.
package com.dravetix.net.net.common.dto;

public class SearchScenicSpotDto {
    private int page;
    private String keyword;
    private String searchType;
    private long areaId;
    private long categoryId;
    private boolean onlyVip;
    private boolean foreign;
    private String sort;

    public SearchScenicSpotDto(int page, String keyword, String searchType, long areaId, long categoryId,
                               boolean onlyVip, boolean foreign, String sort) {
        this.page = page;
        this.keyword = keyword;
        this.searchType = searchType;
        this.areaId = areaId;
        this.categoryId = categoryId;
        this.onlyVip = onlyVip;
        this.foreign = foreign;
        this.sort = sort;
    }
}
