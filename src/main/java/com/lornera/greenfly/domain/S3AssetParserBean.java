/*
 * Carries two nested values: an Asset giving a bucket, id and key, and a Credentials group holding
 * an identity id, pool id, provider name and token. Both nested classes are static, Serializable
 * holders with plain getters and setters. The outer bean declares no Serializable of its own, so
 * only the nested parts are marked for Java serialization here.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class S3AssetParserBean extends ElementParserBean {

    private Asset asset;
    private Credentials credentials;

    public Asset getAsset() {
        return asset;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Static nested, so an instance can be created and serialized without an outer
     * S3AssetParserBean. All three fields are strings with no validation and default to null.
     */
    public static class Asset implements Serializable {
        private String bucket;
        private String id;
        private String key;

        public String getBucket() {
            return bucket;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * The four strings are set and read independently; nothing here checks that they are all
     * present or belong together before use.
     */
    public static class Credentials implements Serializable {
        private String identityId;
        private String poolId;
        private String providerName;
        private String token;

        public String getIdentityId() {
            return identityId;
        }

        public String getPoolId() {
            return poolId;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getToken() {
            return token;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        public void setPoolId(String poolId) {
            this.poolId = poolId;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
