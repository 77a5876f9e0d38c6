package cn.jpush.android.data;

// Stand-in for the JPush SDK's connection-timing record (one row of RecordStore).
public class CacheRecord {
    String key, networkType, recordTag, ipAddress, code;
    int statusTotal, count, fastCount, mediumCount, slowCount, extraCount;

    public String getKey() { return key; }
    public String getNetworkType() { return networkType; }
    public String getRecordTag() { return recordTag; }
    public String getIpAddress() { return ipAddress; }
    public String getCode() { return code; }
    public int getStatusTotal() { return statusTotal; }
    public int getCount() { return count; }
    public int getFastCount() { return fastCount; }
    public int getMediumCount() { return mediumCount; }
    public int getSlowCount() { return slowCount; }
    public int getExtraCount() { return extraCount; }
}
