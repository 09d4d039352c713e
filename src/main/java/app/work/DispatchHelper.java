/*
 * Turns GraphQL operation variables and response models into Apollo writer calls. It implements
 * both the input-field and the response-field marshaller interfaces in one type. A caller pairs a
 * kind number with the object to write, and the Apollo writer then calls the matching marshal
 * method. Nested objects are passed on to other handler types (CallbackAdapter, ActionCallback,
 * DispatchHandler, Dispatcher, CompositionHandler, ObjectWrapper), each built with its own kind
 * number, so one write spreads into a tree of marshallers. Apart from kind and target, no state is
 * kept between calls.
 */
package app.work;

import app.dispatch.Dispatcher;


import app.animation.CompositionHandler;
import app.animation.DispatchHandler;

import app.gallery.graphql.UploadsWithGalleriesQuery;
import app.gallery.graphql.MediaCollection2;
import app.gallery.graphql.Pagination2;
import app.gallery.graphql.DeleteConversationMessageData;
import app.gallery.graphql.Item2;
import app.gallery.graphql.LatestActionsData;
import app.gallery.graphql.LatestActionsCollection;
import app.gallery.graphql.MediaCollection3;
import app.gallery.graphql.CurrentUser3;
import app.gallery.graphql.CompanyUserData;
import app.gallery.graphql.AiOptOut;
import app.gallery.graphql.UserProfile3;
import app.gallery.graphql.GalleryCollection3;
import app.gallery.graphql.Pagination5;
import app.gallery.graphql.ListItemsWriter;
import app.gallery.graphql.UpdateCurrentUserData;
import app.gallery.graphql.GalleryDownloadersQuery;
import app.gallery.graphql.FavoriteAssetsCollection;
import app.gallery.graphql.UpdateMediaNotesMutation;
import app.gallery.graphql.MarkAllFavoritedData;
import app.gallery.graphql.MyUploadsCollection2;
import app.gallery.graphql.MarkGalleryAsUnfavoritedMutation;
import app.gallery.graphql.GalleryItem;

import ai.user.status.ActionCallback;
import ai.user.status.CallbackAdapter;
import ai.user.status.CompanyUserFieldValue2;
import ai.user.status.AiUserStatus2;
import ai.user.status.CompanyFields;
import ai.user.status.Condition;
import ai.user.status.FieldRef;
import ai.user.status.OptionRef;
import ai.user.status.GalleryFields;

import app.filter.UpdateMediaNotesInput;
import app.filter.IdScalarType;
import app.filter.ScopeType;
import app.filter.ComparisonOperator;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseWriter;

import filter.GalleryFilter;
import filter.MediaFilter;
import types.MediaPageFilter;

import java.io.IOException;

/**
 * One class serves several roles, chosen by kind. The runtime type of target depends on kind, and
 * calling a method meant for another kind fails with ClassCastException.
 */
public final class DispatchHelper implements InputFieldMarshaller, ResponseFieldMarshaller {
   /**
    * Not final, so it can be replaced after construction. Each marshal call casts whatever it
    * holds at that moment according to kind.
    */
   public Object target;
   /**
    * Fixed at construction. Both marshal methods switch on it, and a value a switch does not list
    * goes to that method's default branch.
    */
   public final int kind;

   public DispatchHelper(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * kind selects the operation: 16 downloaders, 18 unfavorite, 23 notes update, anything else
    * uploads-with-galleries. An optional variable is written only when defined. A defined null is
    * sent as an explicit null, and an undefined one is omitted.
    */
   @Override
   public void marshal(InputFieldWriter writer) throws IOException {
      switch (this.kind) {
      case 16: {
         IdScalarType idType = IdScalarType.ID;
         GalleryDownloadersQuery query = (GalleryDownloadersQuery)this.target;
         // Written as the custom ID scalar, so the writer's adapter for that scalar decides how
         // the id appears on the wire.
         writer.writeCustom("galleryId", idType, query.galleryId);
         Input filter = query.filter;
         if (filter.defined) {
            MediaPageFilter value = (MediaPageFilter)filter.value;
            // The filter's own fields are written by a CallbackAdapter of kind 4, which the writer
            // calls for the nested object.
            writer.writeObject("filter", value != null ? new CallbackAdapter(4, value) : null);
         }

         return;
      }
      case 18:
         writer.writeCustom("galleryId", IdScalarType.ID, ((MarkGalleryAsUnfavoritedMutation)this.target).galleryId);
         return;
      case 23: {
         // Unlike the optional filters, input is wrapped with no null check, so writeObject always
         // receives a non-null marshaller here.
         UpdateMediaNotesInput input = ((UpdateMediaNotesMutation)this.target).input;
         writer.writeObject("input", new ActionCallback(4, input));
         return;
      }
      default: {
         UploadsWithGalleriesQuery query = (UploadsWithGalleriesQuery)this.target;
         // defined is not checked here. Only value decides between a wrapped filter and null.
         GalleryFilter galleryFilter = query.galleryFilter.value;
         ActionCallback noCallback = null;
         // galleryFilter is always written, as null when absent, unlike the optional filters
         // below.
         writer.writeObject("galleryFilter", galleryFilter != null ? new ActionCallback(2, galleryFilter) : null);
         // Written on every call, with no defined check.
         writer.writeBoolean("includeExtras", query.includeExtras);
         Input myUploads = query.myUploadsFilter;
         if (myUploads.defined) {
            MediaFilter value = (MediaFilter)myUploads.value;
            // Media filters go through CallbackAdapter kind 5 and gallery filters through
            // ActionCallback kind 2, each paired with its value's filter type.
            writer.writeObject("myUploadsFilter", value != null ? new CallbackAdapter(5, value) : null);
         }

         Input favoriteAssets = query.favoriteAssetsFilter;
         if (favoriteAssets.defined) {
            MediaFilter value = (MediaFilter)favoriteAssets.value;
            writer.writeObject("favoriteAssetsFilter", value != null ? new CallbackAdapter(5, value) : null);
         }

         Input hiddenGalleries = query.hiddenGalleriesFilter;
         if (hiddenGalleries.defined) {
            GalleryFilter value = (GalleryFilter)hiddenGalleries.value;
            writer.writeObject("hiddenGalleriesFilter", value != null ? new ActionCallback(2, value) : null);
         }

         Input favoriteGalleries = query.favoriteGalleriesFilter;
         if (favoriteGalleries.defined) {
            GalleryFilter value = (GalleryFilter)favoriteGalleries.value;
            // noCallback is null, so this branch behaves like the others: a defined null filter is
            // sent as null.
            writer.writeObject("favoriteGalleriesFilter", value != null ? new ActionCallback(2, value) : noCallback);
         }

         return;
      }
      }
   }

   /**
    * kind selects the response model. The default is Condition. Fields are written in the order of
    * each model's field array. A null nested object is written as null rather than skipped.
    */
   @Override
   public void marshal(ResponseWriter writer) {
      // Any kind not listed below, for example 16 or 25, reaches the default branch, so target
      // must then be a Condition.
      switch(this.kind) {
      case 10: {
         // Collection models share one layout: __typename at index 0, the item list at index 1
         // through a fixed ListItemsWriter, then total at index 2. Only the ListItemsWriter
         // instance differs by kind.
         ResponseField[] fields = FavoriteAssetsCollection.FIELDS;
         ResponseField field = fields[0];
         FavoriteAssetsCollection data = (FavoriteAssetsCollection)this.target;
         writer.writeString(field, data.get__typename());
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter1;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 11: {
         ResponseField[] fields = MyUploadsCollection2.fields;
         ResponseField field = fields[0];
         MyUploadsCollection2 data = (MyUploadsCollection2)this.target;
         writer.writeString(field, data.typename);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter3;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 12: {
         // The gallery model of this name is used here. The same simple name imported from
         // ai.user.status is the fragment type held inside it.
         ResponseField field = app.gallery.graphql.CompanyUserFieldValue2.FIELDS[0];
         app.gallery.graphql.CompanyUserFieldValue2 data = (app.gallery.graphql.CompanyUserFieldValue2)this.target;
         writer.writeString(field, data.typename);
         CompanyUserFieldValue2 fragment = data.fragments.companyUserFieldValue;
         // CallbackAdapter kind 0 writes the fragment's fields into the same object rather than
         // under a field of their own.
         writer.writeFragment(new CallbackAdapter(0, fragment));
         return;
      }
      case 13:
         // A single-field mutation result: only the boolean at index 0 is written.
         writer.writeBoolean(DeleteConversationMessageData.FIELDS[0], ((DeleteConversationMessageData)this.target).deleteConversationMessage);
         return;
      case 14: {
         ResponseField[] fields = MediaCollection3.fields;
         ResponseField field = fields[0];
         MediaCollection3 data = (MediaCollection3)this.target;
         writer.writeString(field, data.typeName);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter7;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 15: {
         ResponseField[] fields = GalleryCollection3.FIELDS;
         ResponseField field = fields[0];
         GalleryCollection3 data = (GalleryCollection3)this.target;
         // Here total comes second and pagination third, following this model's FIELDS order
         // rather than the shared collection layout.
         writer.writeString(field, data.get__typename());
         writer.writeInt(fields[1], data.total);
         ResponseField paginationField = fields[2];
         Pagination5 pagination = data.pagination;
         // Pagination is written by DispatchHandler kind 14. Case 19 uses kind 18 for its own
         // pagination type.
         writer.writeObject(paginationField, pagination != null ? new DispatchHandler(14, pagination) : null);
         return;
      }
      case 17:
         writer.writeBoolean(MarkAllFavoritedData.FIELDS[0], ((MarkAllFavoritedData)this.target).markAllGalleriesAsFavorited);
         return;
      case 19: {
         ResponseField[] fields = MediaCollection2.responseFields;
         ResponseField field = fields[0];
         MediaCollection2 data = (MediaCollection2)this.target;
         writer.writeString(field, data.typename);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter10;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         ResponseField paginationField = fields[3];
         Pagination2 pagination = data.pagination;
         // This collection adds pagination at index 3 after the usual three fields, so its field
         // array has four entries.
         writer.writeObject(paginationField, pagination != null ? new DispatchHandler(18, pagination) : null);
         return;
      }
      case 20: {
         ResponseField field = LatestActionsData.fields[0];
         LatestActionsCollection collection = ((LatestActionsData)this.target).mediaUserLatestActionsCollection;
         // The result has one field. A null collection is written as null, and otherwise
         // CompositionHandler kind 19 writes it.
         writer.writeObject(field, collection != null ? new CompositionHandler(19, collection) : null);
         return;
      }
      case 21: {
         ResponseField field = AiOptOut.FIELDS[0];
         AiOptOut data = (AiOptOut)this.target;
         writer.writeString(field, data.get__typename());
         AiUserStatus2 status = data.fragments.getAiUserStatus();
         // Only __typename is written as a field. Dispatcher kind 70 merges in the user status
         // fragment's fields.
         writer.writeFragment(new Dispatcher(70, status));
         return;
      }
      case 22:
         writer.writeBoolean(UpdateCurrentUserData.FIELDS[0], ((UpdateCurrentUserData)this.target).updateCurrentUser);
         return;
      case 24: {
         ResponseField field = GalleryItem.FIELDS[0];
         GalleryItem data = (GalleryItem)this.target;
         writer.writeString(field, data.get__typename());
         GalleryFields galleryFields = data.fragments.getGalleryFields();
         // Same pattern as case 21, with Dispatcher kind 29 writing the gallery fragment.
         writer.writeFragment(new Dispatcher(29, galleryFields));
         return;
      }
      case 26: {
         ResponseField field = Item2.FIELDS[0];
         Item2 data = (Item2)this.target;
         writer.writeString(field, data.get__typename());
         CompanyFields companyFields = data.fragments.getCompanyFields();
         // Same pattern, with Dispatcher kind 27 writing the company fragment.
         writer.writeFragment(new Dispatcher(27, companyFields));
         return;
      }
      case 27: {
         // Three fields and no __typename: profile at index 0, the field-value list at 1, and the
         // current user at 2.
         ResponseField[] fields = CompanyUserData.FIELDS;
         ResponseField field = fields[0];
         CompanyUserData data = (CompanyUserData)this.target;
         UserProfile3 userProfile = data.userProfile;
         writer.writeObject(field, userProfile != null ? new DispatchHandler(26, userProfile) : null);
         // No null guard is applied to the list here. ResponseWriter decides how a null list is
         // written.
         writer.writeList(fields[1], data.companyUserFields, ListItemsWriter.listWriter17);
         ResponseField userField = fields[2];
         CurrentUser3 currentUser = data.currentUser;
         writer.writeObject(userField, currentUser != null ? new Dispatcher(25, currentUser) : null);
         return;
      }
      default: {
         ResponseField[] fields = Condition.FIELDS;
         ResponseField field = fields[0];
         Condition data = (Condition)this.target;
         writer.writeString(field, data.typename);
         ResponseField typeField = fields[1];
         ScopeType type = data.type;
         // Enums are written as their raw string values. A null enum stays null.
         writer.writeString(typeField, type != null ? type.getRawValue() : null);
         ResponseField operatorField = fields[2];
         ComparisonOperator operator = data.operator;
         writer.writeString(operatorField, operator != null ? operator.getRawValue() : null);
         ResponseField refField = fields[3];
         FieldRef fieldRef = data.field;
         // The two references use different handlers: DispatchHandler kind 28 for the field
         // reference and ObjectWrapper kind 26 for the option.
         writer.writeObject(refField, fieldRef != null ? new DispatchHandler(28, fieldRef) : null);
         ResponseField optionField = fields[4];
         OptionRef option = data.option;
         writer.writeObject(optionField, option != null ? new ObjectWrapper(26, option) : null);
         // role and currentUserRoleMatches are passed through as they are, at indices 5 and 6,
         // with no null handling.
         writer.writeString(fields[5], data.role);
         writer.writeBoolean(fields[6], data.currentUserRoleMatches);
         return;
      }
      }
   }
}
