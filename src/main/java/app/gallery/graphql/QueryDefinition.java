/*
 * Supplies Apollo with the variables of one of 26 GraphQL operations, chosen by id, whose typed
 * query or mutation object arrives as args. marshaller returns the writer for that operation's
 * inputs, and valueMap returns a fresh insertion-ordered map from variable name to value. Both
 * switches cast args to the same class for each id, so id and args must agree or the cast throws
 * ClassCastException. Adding an operation needs a case at the same number in both switches.
 * Optional inputs appear only when their defined flag is set.
 */
package app.gallery.graphql;

import java.util.LinkedHashMap;
import java.util.Map;

import app.animation.CompositionHandler;
import app.animation.DispatchHandler;
import app.dispatch.Dispatcher;
import app.filter.IdScalarType;
import app.filter.MediaUserLatestActionsFilter;
import app.font.util.TaggedWrapper;
import app.work.ObjectWrapper;
import app.work.DispatchHelper;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;

public final class QueryDefinition extends Operation.Variables {
    public final Object args;
    /**
     * Numbered independently of GraphQlOperation.kind, so UserProfile is 24 here but 27 there; any
     * value above 24 or below 0 falls to UserProfileWithCompany.
     */
    public final int id;

    /**
     * Neither argument is checked here, so a mismatch between id and args surfaces only when
     * marshaller or valueMap casts.
     */
    public QueryDefinition(Object queryArgs, int i) {
        this.id = i;
        this.args = queryArgs;
    }

    @Override
    public final InputFieldMarshaller marshaller() {
        TaggedWrapper taggedWrapper;
        Object queryArgs = this.args;
        // Several ids reuse one marshaller class and differ only in the int passed with args; for
        // example, ObjectWrapper gets 9 for id 1, 13 for id 6 and 14 for id 9, so keep each
        // pairing when editing.
        switch (this.id) {
            case 0:
                // TaggedWrapper also serves ids 3, 10 and 21, there given 13, 16 and 21.
                taggedWrapper = new TaggedWrapper(10, (AllAssetsWithGalleryQuery) queryArgs);
                return taggedWrapper;
            case 1:
                return new ObjectWrapper(9, (CompanyUserFieldsQuery) queryArgs);
            case 2:
                return new DispatchHandler(12, (DeleteConversationMessageMutation) queryArgs);
            case 3:
                return new TaggedWrapper(13, (GalleryCollectionQuery) queryArgs);
            case 4:
                return new CompositionHandler(14, (GalleryCollectionTotalResultsQuery) queryArgs);
            case 5:
                return new DispatchHelper(16, (GalleryDownloadersQuery) queryArgs);
            case 6:
                return new ObjectWrapper(13, (GalleryQuery) queryArgs);
            case 7:
                return new Dispatcher(15, (HideGalleriesMutation) queryArgs);
            case 8:
                return new DispatchHandler(16, (MarkGalleriesAsFavoritedMutation) queryArgs);
            case 9:
                return new ObjectWrapper(14, (MarkGalleriesAsUnfavoritedMutation) queryArgs);
            case 10:
                return new TaggedWrapper(16, (MarkGalleryAsFavoritedMutation) queryArgs);
            case 11:
                return new DispatchHelper(18, (MarkGalleryAsUnfavoritedMutation) queryArgs);
            case 12:
                return new CompositionHandler(17, (MarkMediaAsFavoritedMutation) queryArgs);
            case 13:
                MarkMediaAsUnfavoritedMutation unfavoriteMutation = (MarkMediaAsUnfavoritedMutation) queryArgs;
                // Writes mediaId as the custom ID scalar. The lambda captures the cast object, so
                // the field is read when the writer runs, not when marshaller is called.
                return writer -> writer.writeCustom("mediaId", IdScalarType.ID, unfavoriteMutation.mediaId);
            case 14:
                return new ObjectWrapper(16, (MediaCollectionQuery) queryArgs);
            case 15:
                return new Dispatcher(18, (MediaQuery) queryArgs);
            case 16:
                // The cast happens now, so a wrong args type fails when marshaller is called,
                // before any writing.
                MediaUserLatestActionsQuery latestActionsQuery = (MediaUserLatestActionsQuery) queryArgs;
                return writer -> {
                    // An undefined filter writes nothing at all, whereas a defined null filter
                    // still writes the "filter" field with a null marshaller.
                    if (latestActionsQuery.filter.defined) {
                        MediaUserLatestActionsFilter filter = latestActionsQuery.filter.value;
                        writer.writeObject("filter", filter != null ? filter.marshaller() : null);
                    }
                };
            case 17:
                return new ObjectWrapper(18, (SetCompanyUserFieldValuesMutation) queryArgs);
            case 18:
                return new Dispatcher(20, (UpdateAwayMessageMutation) queryArgs);
            case 19:
                return new DispatchHandler(21, (UpdateCurrentUserMutation) queryArgs);
            case 20:
                return new ObjectWrapper(19, (UpdateMediaDescriptionMutation) queryArgs);
            case 21:
                return new TaggedWrapper(21, (UpdateMediaGalleriesMutation) queryArgs);
            case 22:
                return new DispatchHelper(23, (UpdateMediaNotesMutation) queryArgs);
            case 23:
                return new DispatchHelper(25, (UploadsWithGalleriesQuery) queryArgs);
            case 24:
                return new CompositionHandler(25, (UserProfileQuery) queryArgs);
            // Reached by any id other than 0 to 24, and the cast then requires a
            // UserProfileWithCompanyQuery.
            default:
                return new CompositionHandler(26, (UserProfileWithCompanyQuery) queryArgs);
        }
    }

    @Override
    public final Map<String, Object> valueMap() {
        switch (this.id) {
            case 0:
                LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                AllAssetsWithGalleryQuery allAssetsWithGalleryQuery = (AllAssetsWithGalleryQuery) this.args;
                if (allAssetsWithGalleryQuery.galleryFilter.defined) {
                    linkedHashMap.put("galleryFilter", allAssetsWithGalleryQuery.galleryFilter.value);
                }
                // includeExtras is put unconditionally, while each filter appears only if defined;
                // for example, with only allAssetsFilter defined, the map is {includeExtras,
                // allAssetsFilter} in that order.
                linkedHashMap.put("includeExtras", allAssetsWithGalleryQuery.includeExtras);
                if (allAssetsWithGalleryQuery.myUploadsFilter.defined) {
                    linkedHashMap.put("myUploadsFilter", allAssetsWithGalleryQuery.myUploadsFilter.value);
                }
                if (allAssetsWithGalleryQuery.allAssetsFilter.defined) {
                    linkedHashMap.put("allAssetsFilter", allAssetsWithGalleryQuery.allAssetsFilter.value);
                }
                if (allAssetsWithGalleryQuery.favoriteAssetsFilter.defined) {
                    linkedHashMap.put("favoriteAssetsFilter", allAssetsWithGalleryQuery.favoriteAssetsFilter.value);
                }
                if (allAssetsWithGalleryQuery.favoriteGalleriesFilter.defined) {
                    linkedHashMap.put("favoriteGalleriesFilter", allAssetsWithGalleryQuery.favoriteGalleriesFilter.value);
                }
                return linkedHashMap;
            case 1:
                LinkedHashMap<String, Object> linkedHashMap2 = new LinkedHashMap<>();
                CompanyUserFieldsQuery companyUserFieldsQuery = (CompanyUserFieldsQuery) this.args;
                linkedHashMap2.put("userId", companyUserFieldsQuery.userId);
                // Both ids are always sent; neither is treated as optional.
                linkedHashMap2.put("companyId", companyUserFieldsQuery.companyId);
                return linkedHashMap2;
            case 2:
                LinkedHashMap<String, Object> linkedHashMap3 = new LinkedHashMap<>();
                linkedHashMap3.put("conversationId", ((DeleteConversationMessageMutation) this.args).conversationId);
                return linkedHashMap3;
            case 3:
                LinkedHashMap<String, Object> linkedHashMap4 = new LinkedHashMap<>();
                GalleryCollectionQuery galleryCollectionQuery = (GalleryCollectionQuery) this.args;
                if (galleryCollectionQuery.mediaFilter.defined) {
                    linkedHashMap4.put("mediaFilter", galleryCollectionQuery.mediaFilter.value);
                }
                if (galleryCollectionQuery.galleryFilter.defined) {
                    linkedHashMap4.put("galleryFilter", galleryCollectionQuery.galleryFilter.value);
                }
                if (galleryCollectionQuery.myUploadsFilter.defined) {
                    linkedHashMap4.put("myUploadsFilter", galleryCollectionQuery.myUploadsFilter.value);
                }
                // Both include flags are always false here, whatever the query object holds.
                Boolean bool = Boolean.FALSE;
                linkedHashMap4.put("includeMediaCollection", bool);
                linkedHashMap4.put("includeMyUploads", bool);
                return linkedHashMap4;
            case 4:
                LinkedHashMap<String, Object> linkedHashMap5 = new LinkedHashMap<>();
                if (((GalleryCollectionTotalResultsQuery) this.args).galleryFilter.defined) {
                    linkedHashMap5.put("galleryFilter", ((GalleryCollectionTotalResultsQuery) this.args).galleryFilter.value);
                }
                // With galleryFilter undefined, this returns an empty map.
                return linkedHashMap5;
            case 5:
                LinkedHashMap<String, Object> linkedHashMap6 = new LinkedHashMap<>();
                GalleryDownloadersQuery galleryDownloadersQuery = (GalleryDownloadersQuery) this.args;
                linkedHashMap6.put("galleryId", galleryDownloadersQuery.galleryId);
                if (galleryDownloadersQuery.filter.defined) {
                    linkedHashMap6.put("filter", galleryDownloadersQuery.filter.value);
                }
                return linkedHashMap6;
            case 6:
                LinkedHashMap<String, Object> linkedHashMap7 = new LinkedHashMap<>();
                linkedHashMap7.put("galleryId", ((GalleryQuery) this.args).galleryId);
                return linkedHashMap7;
            case 7:
                LinkedHashMap<String, Object> linkedHashMap8 = new LinkedHashMap<>();
                HideGalleriesMutation hideGalleriesMutation = (HideGalleriesMutation) this.args;
                linkedHashMap8.put("galleryIds", hideGalleriesMutation.galleryIds);
                // With hidden undefined, only galleryIds is sent.
                if (hideGalleriesMutation.hidden.defined) {
                    linkedHashMap8.put("hidden", hideGalleriesMutation.hidden.value);
                }
                return linkedHashMap8;
            case 8:
                LinkedHashMap<String, Object> linkedHashMap9 = new LinkedHashMap<>();
                // The plural mark operations, ids 8 and 9, send the same single galleryIds entry
                // and differ only in their marshaller.
                linkedHashMap9.put("galleryIds", ((MarkGalleriesAsFavoritedMutation) this.args).galleryIds);
                return linkedHashMap9;
            case 9:
                LinkedHashMap<String, Object> linkedHashMap10 = new LinkedHashMap<>();
                linkedHashMap10.put("galleryIds", ((MarkGalleriesAsUnfavoritedMutation) this.args).galleryIds);
                return linkedHashMap10;
            case 10:
                LinkedHashMap<String, Object> linkedHashMap11 = new LinkedHashMap<>();
                // Ids 10 and 11 send one galleryId, and ids 12 and 13 send one mediaId; none has
                // optional inputs, so these maps always have one entry.
                linkedHashMap11.put("galleryId", ((MarkGalleryAsFavoritedMutation) this.args).galleryId);
                return linkedHashMap11;
            case 11:
                LinkedHashMap<String, Object> linkedHashMap12 = new LinkedHashMap<>();
                linkedHashMap12.put("galleryId", ((MarkGalleryAsUnfavoritedMutation) this.args).galleryId);
                return linkedHashMap12;
            case 12:
                LinkedHashMap<String, Object> linkedHashMap13 = new LinkedHashMap<>();
                linkedHashMap13.put("mediaId", ((MarkMediaAsFavoritedMutation) this.args).mediaId);
                return linkedHashMap13;
            case 13:
                LinkedHashMap<String, Object> linkedHashMap14 = new LinkedHashMap<>();
                linkedHashMap14.put("mediaId", ((MarkMediaAsUnfavoritedMutation) this.args).mediaId);
                return linkedHashMap14;
            case 14:
                LinkedHashMap<String, Object> linkedHashMap15 = new LinkedHashMap<>();
                // The query's filter field is stored under the key "mediaFilter", so the variable
                // name differs from the field name.
                if (((MediaCollectionQuery) this.args).filter.defined) {
                    linkedHashMap15.put("mediaFilter", ((MediaCollectionQuery) this.args).filter.value);
                }
                return linkedHashMap15;
            case 15:
                LinkedHashMap<String, Object> linkedHashMap16 = new LinkedHashMap<>();
                // Media reads its id through getId() and sends it as "id".
                linkedHashMap16.put("id", ((MediaQuery) this.args).getId());
                return linkedHashMap16;
            case 16:
                LinkedHashMap<String, Object> linkedHashMap17 = new LinkedHashMap<>();
                // Follows the same defined rule as the marshaller's id 16 branch, so both omit
                // filter together.
                if (((MediaUserLatestActionsQuery) this.args).filter.defined) {
                    linkedHashMap17.put("filter", ((MediaUserLatestActionsQuery) this.args).filter.value);
                }
                return linkedHashMap17;
            case 17:
                LinkedHashMap<String, Object> linkedHashMap18 = new LinkedHashMap<>();
                SetCompanyUserFieldValuesMutation setCompanyUserFieldValuesMutation = (SetCompanyUserFieldValuesMutation) this.args;
                linkedHashMap18.put("userId", setCompanyUserFieldValuesMutation.userId);
                linkedHashMap18.put("companyId", setCompanyUserFieldValuesMutation.companyId);
                // Unlike ids 19 and 22, which always put input, this operation adds it only when
                // defined.
                if (setCompanyUserFieldValuesMutation.input.defined) {
                    linkedHashMap18.put("input", setCompanyUserFieldValuesMutation.input.value);
                }
                return linkedHashMap18;
            case 18:
                LinkedHashMap<String, Object> linkedHashMap19 = new LinkedHashMap<>();
                UpdateAwayMessageMutation updateAwayMessageMutation = (UpdateAwayMessageMutation) this.args;
                linkedHashMap19.put("companyId", updateAwayMessageMutation.companyId);
                linkedHashMap19.put("enabled", updateAwayMessageMutation.enabled);
                // enabled is always sent, while message is sent only when defined.
                if (updateAwayMessageMutation.message.defined) {
                    linkedHashMap19.put("message", updateAwayMessageMutation.message.value);
                }
                return linkedHashMap19;
            case 19:
                LinkedHashMap<String, Object> linkedHashMap20 = new LinkedHashMap<>();
                // The whole input object is sent as one variable, with no defined check.
                linkedHashMap20.put("input", ((UpdateCurrentUserMutation) this.args).input);
                return linkedHashMap20;
            case 20:
                LinkedHashMap<String, Object> linkedHashMap21 = new LinkedHashMap<>();
                UpdateMediaDescriptionMutation updateMediaDescriptionMutation = (UpdateMediaDescriptionMutation) this.args;
                linkedHashMap21.put("mediaId", updateMediaDescriptionMutation.mediaId);
                linkedHashMap21.put("description", updateMediaDescriptionMutation.description);
                return linkedHashMap21;
            case 21:
                LinkedHashMap<String, Object> linkedHashMap22 = new LinkedHashMap<>();
                UpdateMediaGalleriesMutation updateMediaGalleriesMutation = (UpdateMediaGalleriesMutation) this.args;
                linkedHashMap22.put("mediaId", updateMediaGalleriesMutation.mediaId);
                // Both mediaId and galleryIds are always sent, so this map always has two entries.
                linkedHashMap22.put("galleryIds", updateMediaGalleriesMutation.galleryIds);
                return linkedHashMap22;
            case 22:
                LinkedHashMap<String, Object> linkedHashMap23 = new LinkedHashMap<>();
                linkedHashMap23.put("input", ((UpdateMediaNotesMutation) this.args).input);
                return linkedHashMap23;
            case 23:
                LinkedHashMap<String, Object> linkedHashMap24 = new LinkedHashMap<>();
                UploadsWithGalleriesQuery uploadsWithGalleriesQuery = (UploadsWithGalleriesQuery) this.args;
                linkedHashMap24.put("galleryFilter", uploadsWithGalleriesQuery.galleryFilter.value);
                linkedHashMap24.put("includeExtras", uploadsWithGalleriesQuery.includeExtras);
                // The remaining filters are added only when defined, in the order listed; for
                // example, with only hiddenGalleriesFilter defined, it follows includeExtras
                // directly.
                if (uploadsWithGalleriesQuery.myUploadsFilter.defined) {
                    linkedHashMap24.put("myUploadsFilter", uploadsWithGalleriesQuery.myUploadsFilter.value);
                }
                if (uploadsWithGalleriesQuery.favoriteAssetsFilter.defined) {
                    linkedHashMap24.put("favoriteAssetsFilter", uploadsWithGalleriesQuery.favoriteAssetsFilter.value);
                }
                if (uploadsWithGalleriesQuery.hiddenGalleriesFilter.defined) {
                    linkedHashMap24.put("hiddenGalleriesFilter", uploadsWithGalleriesQuery.hiddenGalleriesFilter.value);
                }
                if (uploadsWithGalleriesQuery.favoriteGalleriesFilter.defined) {
                    linkedHashMap24.put("favoriteGalleriesFilter", uploadsWithGalleriesQuery.favoriteGalleriesFilter.value);
                }
                return linkedHashMap24;
            case 24:
                LinkedHashMap<String, Object> linkedHashMap25 = new LinkedHashMap<>();
                linkedHashMap25.put("userId", ((UserProfileQuery) this.args).userId);
                return linkedHashMap25;
            // Same fallback as in marshaller. It sends both userId and companyId, where id 24
            // sends userId only.
            default:
                LinkedHashMap<String, Object> linkedHashMap26 = new LinkedHashMap<>();
                UserProfileWithCompanyQuery userProfileWithCompanyQuery = (UserProfileWithCompanyQuery) this.args;
                linkedHashMap26.put("userId", userProfileWithCompanyQuery.userId);
                linkedHashMap26.put("companyId", userProfileWithCompanyQuery.companyId);
                return linkedHashMap26;
        }
    }
}
