/*
 * Order summary passed between Android components as a Parcelable. writeToParcel flattens the
 * fields into a Parcel, and the protected Parcel constructor, reached through CREATOR, rebuilds
 * them. A Parcel carries no field names, so both methods must handle the same fields in the same
 * order with the same types.
 */
package com.alpha.knight.bean.pay_order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    public int id;
    public int typeid;//1.普通订单,4.订阅包,5.地图,6.商品订单,8.赛事众筹
    public int detailId;//普通订单详情id,赛事众筹赛事id
    public int travelid;//地图项目id
    public String ordertitle;
    public String ordercode;
    public String appointdate;
    public String create_on;
    public String racename;

    public double price;//总金额
    public double deduct_amount;//抵扣金额
    public double refund_amount;//退款金额
    public double payedAmount;//支付的金额

    public double totalCouponsAmount;//优惠券抵扣金额
    public String invalidtime;//优惠券过期时间
    public String stepStatusMsg;
    public int stepStatus;
    public boolean deleteable;//是否可以删除
    public boolean canRefund;//是否可以申请退款

    public double raceBalanceUsedAmount;//实际使用的赛事余额
    public double maxRaceBalanceUseableAmount;//可选赛事余额除以比例
    public double rideCardCouponsAmount;//骑行卡优惠券总金额


    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, not the declaration order, is the parcel layout. A new field must be
        // appended here and read at the same position in the constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.typeid);
        dest.writeInt(this.detailId);
        dest.writeString(this.ordertitle);
        dest.writeString(this.ordercode);
        dest.writeString(this.appointdate);
        dest.writeDouble(this.price);
        dest.writeDouble(this.totalCouponsAmount);
        dest.writeDouble(this.payedAmount);
        dest.writeDouble(this.refund_amount);
        dest.writeDouble(this.deduct_amount);
        dest.writeString(this.invalidtime);
        dest.writeString(this.create_on);
        dest.writeString(this.racename);
        dest.writeInt(this.travelid);
        dest.writeString(this.stepStatusMsg);
        dest.writeInt(this.stepStatus);
        // Each boolean is written as one byte, 1 for true and 0 for false. The constructor maps
        // any non-zero byte back to true.
        dest.writeByte(this.deleteable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canRefund ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.raceBalanceUsedAmount);
        dest.writeDouble(this.maxRaceBalanceUseableAmount);
        dest.writeDouble(this.rideCardCouponsAmount);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them: the int id, then typeid, then
     * detailId, then the string ordertitle, and so on. Reading one value out of step shifts every
     * later field.
     */
    protected OrderInfo(Parcel in) {
        this.id = in.readInt();
        this.typeid = in.readInt();
        this.detailId = in.readInt();
        this.ordertitle = in.readString();
        this.ordercode = in.readString();
        this.appointdate = in.readString();
        this.price = in.readDouble();
        this.totalCouponsAmount = in.readDouble();
        this.payedAmount = in.readDouble();
        this.refund_amount = in.readDouble();
        this.deduct_amount = in.readDouble();
        this.invalidtime = in.readString();
        this.create_on = in.readString();
        this.racename = in.readString();
        this.travelid = in.readInt();
        this.stepStatusMsg = in.readString();
        this.stepStatus = in.readInt();
        this.deleteable = in.readByte() != 0;
        this.canRefund = in.readByte() != 0;
        this.raceBalanceUsedAmount = in.readDouble();
        this.maxRaceBalanceUseableAmount = in.readDouble();
        this.rideCardCouponsAmount = in.readDouble();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. newArray lets it build
     * typed arrays.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
