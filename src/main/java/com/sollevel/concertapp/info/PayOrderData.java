/*
 * Summary of one payment order, with an order number, a type, a status code and its display name,
 * and four money strings for the deal, express fee, sui and agent amounts.
 */
package com.sollevel.concertapp.info;

public class PayOrderData {
    /**
     * All four amounts are strings that the class never adds, so any total must be parsed and
     * computed by the caller.
     */
    private String deal_money;
    private String express_fee;
    private String sui_money;
    /**
     * status and status_name are set separately, and nothing keeps the name in step with the code.
     */
    private String status;
    private String order_no;
    private String status_name;
    private String type;
    private String agent_money;

    public String getDeal_money() {
        return deal_money;
    }

    public void setDeal_money(String deal_money) {
        this.deal_money = deal_money;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public String getSui_money() {
        return sui_money;
    }

    public void setSui_money(String sui_money) {
        this.sui_money = sui_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgent_money() {
        return agent_money;
    }

    public void setAgent_money(String agent_money) {
        this.agent_money = agent_money;
    }
}
