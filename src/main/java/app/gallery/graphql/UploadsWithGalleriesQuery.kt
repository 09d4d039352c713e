package app.gallery.graphql

import app.callbacks.ShowRotateCallback

data class UploadsWithGalleriesQuery(
    val galleryFilter: m3.q_2,
    val includeExtras: Boolean,
    val myUploadsFilter: m3.q_2,
    val favoriteAssetsFilter: m3.q_2,
    val hiddenGalleriesFilter: m3.q_2,
    val favoriteGalleriesFilter: m3.q_2
) : m3.w_2<GalleryScreenData, GalleryScreenData, m3.u_2> {
    @Transient
    private val variables = MessageClickListener(this, 23)

    // Variables of this query
    override fun e(): m3.u_2 {
        return variables
    }

    override fun name(): CancelListener {
        return operationName
    }

    // Query document
    override fun c(): String {
        return queryDocument
    }

    override fun d(data: m3.t_2): GalleryScreenData {
        // This is an unchecked cast. A mapper that produced anything other than GalleryScreenData
        // fails here with ClassCastException.
        return data as GalleryScreenData
    }

    // Request body for this query
    override fun f(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: m3.H_2
    ): Wa.i_2 {
        // autoPersist and withQueryDocument decide whether the body carries the full document, the
        // operation id, or both.
        return A6.B_2.a(this, autoPersist, withQueryDocument, scalarTypeAdapters)
    }

    // Response mapper
    override fun b(): o3.g_2<GalleryScreenData> {
        // Mapper tag 14 must produce GalleryScreenData, or the cast in d() fails.
        return ShowRotateCallback(14)
    }

    // Operation id
    override fun a(): String {
        // This id identifies the document below for persisted-query requests. It must be
        // regenerated whenever queryDocument changes, or the server will reject the request or
        // mismatch it.
        return "ddae2f2946347634ce4ba1f30fc862ddb9374542642b1bd8d4254ec2357ebfb5"
    }

    companion object {
        @JvmField
        val operationName: CancelListener = CancelListener(26)

        @JvmField
        val queryDocument: String = A6.C_2.d(
            "query UploadsWithGalleries(\$galleryFilter: GalleryFilter, \$includeExtras: Boolean!, \$myUploadsFilter: MediaFilter, \$favoriteAssetsFilter: MediaFilter, \$hiddenGalleriesFilter: GalleryFilter, \$favoriteGalleriesFilter: GalleryFilter) {\n" +
                    "  currentUser {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  galleryCollection(filter: \$galleryFilter) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      ...galleryFields\n" +
                    "    }\n" +
                    "    pagination {\n" +
                    "      __typename\n" +
                    "      totalPages\n" +
                    "      totalResults\n" +
                    "      page\n" +
                    "      pageSize\n" +
                    "    }\n" +
                    "  }\n" +
                    "  favoriteAssetsCollection: mediaCollection(filter: \$favoriteAssetsFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      thumbnail {\n" +
                    "        __typename\n" +
                    "        url\n" +
                    "      }\n" +
                    "    }\n" +
                    "    total\n" +
                    "  }\n" +
                    "  hiddenGalleriesCollection: galleryCollection(filter: \$hiddenGalleriesFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "  favoriteGalleriesCollection: galleryCollection(filter: \$favoriteGalleriesFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "  myUploadsCollection: mediaCollection(filter: \$myUploadsFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      thumbnail {\n" +
                    "        __typename\n" +
                    "        url\n" +
                    "      }\n" +
                    "    }\n" +
                    "    total\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment galleryFields on Gallery {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  name\n" +
                    "  description\n" +
                    "  instructions\n" +
                    "  thumbnail {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    url\n" +
                    "  }\n" +
                    "  company {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    logoUrl\n" +
                    "    permissions\n" +
                    "  }\n" +
                    "  videoCount\n" +
                    "  imageCount\n" +
                    "  lastViewed\n" +
                    "  mediaAddedSinceLastViewed\n" +
                    "  features\n" +
                    "  sharedUserCount\n" +
                    "  created\n" +
                    "  lastMediaAdded\n" +
                    "  creator {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  updated\n" +
                    "  lastUpdatedBy {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  allowUpload\n" +
                    "  allowDownloadAndShare\n" +
                    "  scheduledShareDate\n" +
                    "  thumbnailSetManually\n" +
                    "  favorited\n" +
                    "  totalDownloads\n" +
                    "  totalAssetsDownloaded\n" +
                    "  isPublic\n" +
                    "  publicSettings {\n" +
                    "    __typename\n" +
                    "    totalViews\n" +
                    "    url\n" +
                    "  }\n" +
                    "}"
        )
    }
}
