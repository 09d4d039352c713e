/*
 * Page of inbox results: a list of Inbox entries plus a Query object holding the paging, sorting
 * and count values that came with it. Both are plain mutable fields filled through setters. The
 * nested SortOrder enum is matched to the strings asc and desc through @SerializedName. Neither
 * class computes anything: page numbers, offsets and totals are stored exactly as given, so any
 * agreement between them rests on whoever fills them.
 */
package com.lornera.greenfly.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InboxItems implements Serializable {

    private static final long serialVersionUID = 2722271577734054493L;
    /**
     * Entries of this page; stays null until setItems runs, so callers that iterate it should
     * allow for null.
     */
    private List<Inbox> items;
    /**
     * Paging and count details that accompany the items.
     */
    private Query query;

    public List<Inbox> getItems() {
        return items;
    }

    public Query getQuery() {
        return query;
    }

    public void setItems(List<Inbox> items) {
        this.items = items;
    }

    public void setQuery(Query query) {
        this.query = query;
    }


    /**
     * Paging window and counters for an inbox listing. Position is held both as page numbers
     * (page, lastPage) and as offsets (start, startIndex, lastRecord). This class never relates
     * the two, and every total is a separate int that is not derived from the others.
     */
    public static class Query implements Serializable {

        private int lastPage;
        /**
         * The only long among the paging values, so a record position beyond the int range fits
         * here.
         */
        private long lastRecord;
        private int order;
        private int page;
        private int pageSize;
        /**
         * sortBy and order are raw ints with no mapping in this class, while the sort direction is
         * the typed sortOrder enum.
         */
        private int sortBy;
        private Query.SortOrder sortOrder;
        private int start;
        private int startIndex;
        /**
         * Per-category totals for requests and topics, each stored as given; totalResults is not
         * computed from them.
         */
        private int totalAnsweredRequests;
        private int totalOpenRequests;
        private int totalOpenTopics;
        private int totalPrioritizedOpenTopics;
        private int totalResults;
        private int totalShareRequests;
        private int totalUnansweredOpenTopics;
        private int totalUnansweredRequests;

        public int getLastPage() {
            return lastPage;
        }

        public long getLastRecord() {
            return lastRecord;
        }

        public int getOrder() {
            return order;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getSortBy() {
            return sortBy;
        }

        public SortOrder getSortOrder() {
            return sortOrder;
        }

        public int getStart() {
            return start;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalAnsweredRequests() {
            return totalAnsweredRequests;
        }

        public int getTotalOpenRequests() {
            return totalOpenRequests;
        }

        public int getTotalOpenTopics() {
            return totalOpenTopics;
        }

        public int getTotalPrioritizedOpenTopics() {
            return totalPrioritizedOpenTopics;
        }

        public int getTotalResults() {
            return totalResults;
        }

        public int getTotalShareRequests() {
            return totalShareRequests;
        }

        public int getTotalUnansweredOpenTopics() {
            return totalUnansweredOpenTopics;
        }

        public int getTotalUnansweredRequests() {
            return totalUnansweredRequests;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setLastRecord(long lastRecord) {
            this.lastRecord = lastRecord;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSortBy(int sortBy) {
            this.sortBy = sortBy;
        }

        public void setSortOrder(Query.SortOrder sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalAnsweredRequests(int totalAnsweredRequests) {
            this.totalAnsweredRequests = totalAnsweredRequests;
        }

        public void setTotalOpenRequests(int totalOpenRequests) {
            this.totalOpenRequests = totalOpenRequests;
        }

        public void setTotalOpenTopics(int totalOpenTopics) {
            this.totalOpenTopics = totalOpenTopics;
        }

        public void setTotalPrioritizedOpenTopics(int totalPrioritizedOpenTopics) {
            this.totalPrioritizedOpenTopics = totalPrioritizedOpenTopics;
        }

        public void setTotalResults(int totalResults) {
            this.totalResults = totalResults;
        }

        public void setTotalShareRequests(int totalShareRequests) {
            this.totalShareRequests = totalShareRequests;
        }

        public void setTotalUnansweredOpenTopics(int totalUnansweredOpenTopics) {
            this.totalUnansweredOpenTopics = totalUnansweredOpenTopics;
        }

        public void setTotalUnansweredRequests(int totalUnansweredRequests) {
            this.totalUnansweredRequests = totalUnansweredRequests;
        }

        /**
         * Sort direction, read from the strings asc and desc; any other string has no matching
         * constant.
         */
        public enum SortOrder {
            @SerializedName("asc")
            ASC,
            @SerializedName("desc")
            DESC
        }

    }

}
