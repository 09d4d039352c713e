package tiktok;

/**
 * Stand-in for the TikTok SDK's request base, handed to a listener when the TikTok app sends a
 * request to this app.
 */
public class TikTokRequest {
}
