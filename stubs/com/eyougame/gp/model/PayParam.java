// Stand-in for the publisher's SDK (not served by any registry): an order's fields.
package com.eyougame.gp.model;

public class PayParam {
    public String sdkuid;
    public String cpOrderId;
    public String product;
    public String googleSku;
    public String amount;
    public String ctext;
    public String serverId;
    public String roleid;
}
