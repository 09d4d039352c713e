package app.callback;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.lornera.greenfly.domain.S3AssetParserBean;

/**
 * Custom developer identity provider backed by server issued credentials
 */
public final class CredentialsIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    /**
     * Kept so getIdentityId can fall back to the server's identity id, and so refresh reloads from
     * the same object.
     */
    public final S3AssetParserBean.Credentials credentials;
    /**
     * Static, so every instance shares the provider name of the most recently built one.
     */
    public static String providerName;

    /**
     * CredentialsIdentityProvider constructor
     *
     * @param credentials {@link com.lornera.greenfly.domain.S3AssetParserBean.Credentials} the credentials given
     *                    by the server.
     */
    public CredentialsIdentityProvider(
            final S3AssetParserBean.Credentials credentials,
            Regions region
    ) {
        // No account id is passed; the pool id and region come from the server credentials.
        super(null, credentials.getPoolId(), region);

        this.credentials = credentials;
        this.identityId = credentials.getIdentityId();
        this.token = credentials.getToken();
        // Overwrites the shared provider name for all instances.
        CredentialsIdentityProvider.providerName = credentials.getProviderName();
    }

    @Override
    public String getIdentityId() {
        // Refills the id from the server credentials whenever it has been cleared.
        if (this.identityId == null) {
            // Return the id we currently have for this provider
            this.identityId = credentials.getIdentityId();
        }

        return this.identityId;
    }

    @Override
    public String getProviderName() {
        return credentials.getProviderName();
    }

    /**
     * This never contacts a server. It republishes the identity id and token held in the
     * credentials object and returns that token.
     */
    @Override
    public String refresh() {
        // Clear the old credentials
        setToken(null);

        // Update them
        this.identityId = credentials.getIdentityId();
        this.token = credentials.getToken();
        // Pushes the new id and token to the base provider, which may notify its listeners.
        update(this.identityId, this.token);

        return this.token;
    }
}
