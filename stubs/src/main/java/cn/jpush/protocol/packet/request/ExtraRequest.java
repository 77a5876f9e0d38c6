package cn.jpush.protocol.packet.request;

// Stand-in for the JPush protocol's "extra" request packet (sequence, package, JSON body).
public class ExtraRequest {
    public final long seq;
    public final String packageName;
    public final String body;

    public ExtraRequest(long seq, String packageName, String body) {
        this.seq = seq;
        this.packageName = packageName;
        this.body = body;
    }
}
