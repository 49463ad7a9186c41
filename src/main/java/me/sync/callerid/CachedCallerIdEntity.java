/*
 * An immutable row of the cached caller ID table. The constructor sets each of the twelve final
 * fields once, taking them in declaration order.
 */
package me.sync.callerid;

/**
 * A caller ID the backend returned, cached with the time it was fetched (table cachedCallerId).
 */
public class CachedCallerIdEntity {
    public final long id;
    public final long fetchedTime;
    public final String normalizedPhoneNumber;
    public final String contactName;
    public final int numOfReportedAsSpam;
    public final boolean isBigSpammer;
    public final String contactPhotoThumbnailUrl;
    public final String contactPhotoUrl;
    public final String country;
    public final String countryCode;
    public final String region;
    public final int errorCode;

    /**
     * Several parameters share a type, so swapping, for example, the two photo URLs or country and
     * countryCode still compiles and silently stores wrong data.
     */
    public CachedCallerIdEntity(long id, long fetchedTime, String normalizedPhoneNumber,
                                String contactName, int numOfReportedAsSpam, boolean isBigSpammer,
                                String contactPhotoThumbnailUrl, String contactPhotoUrl,
                                String country, String countryCode, String region, int errorCode) {
        this.id = id;
        this.fetchedTime = fetchedTime;
        this.normalizedPhoneNumber = normalizedPhoneNumber;
        this.contactName = contactName;
        this.numOfReportedAsSpam = numOfReportedAsSpam;
        this.isBigSpammer = isBigSpammer;
        this.contactPhotoThumbnailUrl = contactPhotoThumbnailUrl;
        this.contactPhotoUrl = contactPhotoUrl;
        this.country = country;
        this.countryCode = countryCode;
        this.region = region;
        this.errorCode = errorCode;
    }
}
