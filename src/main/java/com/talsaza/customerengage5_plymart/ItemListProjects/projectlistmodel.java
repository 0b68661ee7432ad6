/*
 * Mutable holder for one row of the project feature list, with every field a String, including
 * values that look numeric such as LikeCount, Price and Qty. projectfeatureListTask builds each
 * row with the no-arg constructor and then sets twelve fields from the reply. The other fields
 * stay null on that path. The full constructor sets all 35 fields by position, and the getters and
 * setters read and write single fields without any checks.
 */
package com.talsaza.customerengage5_plymart.ItemListProjects;

public class  projectlistmodel {

    /**
     * Package-private fields, reachable directly by classes in this package; only setters are used
     * by the task. Fields not among the twelve it sets stay null, so readers of those values must
     * expect null.
     */
    String logo_url, outletname, outletno, arrival, Comment, CommentStatus, DeptDesc, Style,
            DeptID, DetailedDesc, DiscGroup_Id, DiscGroupName, ImageURL, item_mst_id,
            ItemDesc, ItemType, JustForYou, LikeCount, LikeStatus, Points, Price, Promo, PromoDisc,
            PromoEnd, PromoPrice, PromoStart, Qty, Status, QtyOnHold, Size, SOEnd, SOStart, UOM, UOMID,outletname_address;


    /**
     * Leaves every field null; this is the constructor the task uses before calling setters.
     */
    public projectlistmodel() {

    }

    /**
     * Arguments follow this parameter order, not the field declaration order (Style and Status
     * come near the end, outlet values last). All are String, so a swapped argument compiles
     * without error and silently stores the wrong value.
     */
    public projectlistmodel(String logo_url, String arrival, String Comment, String CommentStatus, String DeptDesc, String DeptID,
            String DetailedDesc, String DiscGroup_Id, String DiscGroupName, String ImageURL, String item_mst_id, String ItemDesc,
            String ItemType, String JustForYou, String LikeCount, String LikeStatus, String Points, String Price, String Promo, String PromoDisc,
            String PromoEnd, String PromoPrice, String PromoStart, String Qty, String QtyOnHold, String Size, String SOEnd, String SOStart, String Status, String Style,
            String UOM, String UOMID,String outletno,String outletname,String outletname_address) {
        super();
        this.logo_url = logo_url;
        this.arrival = arrival;
        this.Comment = Comment;
        this.CommentStatus = CommentStatus;
        this.DeptDesc = DeptDesc;
        this.DeptID = DeptID;
        this.DetailedDesc = DetailedDesc;
        this.DiscGroup_Id = DiscGroup_Id;
        this.DiscGroupName = DiscGroupName;
        this.ImageURL = ImageURL;
        this.item_mst_id = item_mst_id;
        this.ItemDesc = ItemDesc;
        this.ItemType = ItemType;
        this.JustForYou = JustForYou;
        this.LikeCount = LikeCount;
        this.LikeStatus = LikeStatus;
        this.Points = Points;
        this.Price = Price;
        this.Promo = Promo;
        this.PromoDisc = PromoDisc;
        this.PromoEnd = PromoEnd;
        this.PromoPrice = PromoPrice;
        this.PromoStart = PromoStart;
        this.Qty = Qty;
        this.QtyOnHold = QtyOnHold;
        this.Size = Size;
        this.SOEnd = SOEnd;
        this.SOStart = SOStart;
        this.Status = Status;
        this.Style = Style;
        this.UOM = UOM;
        this.UOMID = UOMID;
        this.outletno=outletno;
        this.outletname=outletname;
        this.outletname_address=outletname_address;
    }

    public String getlogo_url() {
        return logo_url;
    }

    public void setlogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * The getter and setter name outletName, but they read and write the field outletname.
     */
    public String getoutletName() {
        return outletname;
    }

    public void setoutletName(String outletname) {
        this.outletname = outletname;
    }

    public String getoutletNo() {
        return outletno;
    }

    public void setoutletNo(String outletno) {
        this.outletno = outletno;
    }

    public String getarrival() {
        return arrival;
    }

    public void setarrival(String arrival) {
        this.arrival = arrival;
    }

    public String getcomment() {
        return Comment;
    }

    /**
     * The parameter differs from the field only in case, so the assignment writes the field
     * Comment without needing this.
     */
    public void setcomment(String comment) {
        Comment = comment;
    }

    public String getCommentStatus() {
        return CommentStatus;
    }

    public void setCommentStatus(String CommentStatus) {
        this.CommentStatus = CommentStatus;
    }

    public String getDeptDesc() {
        return DeptDesc;
    }

    public void setDeptDesc(String DeptDesc) {
        this.DeptDesc = DeptDesc;
    }

    public String getDeptID() {
        return DeptID;
    }

    public void setDeptID(String DeptID) {
        this.DeptID = DeptID;
    }

    /**
     * The task fills this from the reply's DetailedDescription key.
     */
    public String getDetailedDesc() {
        return DetailedDesc;
    }

    public void setDetailedDesc(String DetailedDesc) {
        this.DetailedDesc = DetailedDesc;
    }

    public String getDiscGroup_Id() {
        return DiscGroup_Id;
    }

    public void setDiscGroup_Id(String DiscGroup_Id) {
        this.DiscGroup_Id = DiscGroup_Id;
    }

    public String getDiscGroupName() {
        return DiscGroupName;
    }

    public void setDiscGroupName(String DiscGroupName) {
        this.DiscGroupName = DiscGroupName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    /**
     * The task fills this from the reply's SKU key, not from a key of the same name.
     */
    public String getitem_mst_id() {
        return item_mst_id;
    }

    public void setitem_mst_id(String item_mst_id) {
        this.item_mst_id = item_mst_id;
    }

    /**
     * The task fills this from the reply's Description key.
     */
    public String getItemDesc() {
        return ItemDesc;
    }

    public void setItemDesc(String ItemDesc) {
        this.ItemDesc = ItemDesc;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String ItemType) {
        this.ItemType = ItemType;
    }

    public String getJustForYou() {
        return JustForYou;
    }

    public void setJustForYou(String JustForYou) {
        this.JustForYou = JustForYou;
    }

    /**
     * Stored as text exactly as received; callers that need a number must parse it.
     */
    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String LikeCount) {
        this.LikeCount = LikeCount;
    }

    public String getLikeStatus() {
        return LikeStatus;
    }

    /**
     * The task copies LikeStatus straight from the reply's key of the same name, with no
     * conversion.
     */
    public void setLikeStatus(String LikeStatus) {
        this.LikeStatus = LikeStatus;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String Points) {
        this.Points = Points;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPromo() {
        return Promo;
    }

    public void setPromo(String Promo) {
        this.Promo = Promo;
    }

    public String getPromoDisc() {
        return PromoDisc;
    }

    public void setPromoDisc(String PromoDisc) {
        this.PromoDisc = PromoDisc;
    }

    public String getPromoEnd() {
        return PromoEnd;
    }

    public void setPromoEnd(String PromoEnd) {
        this.PromoEnd = PromoEnd;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String PromoPrice) {
        this.PromoPrice = PromoPrice;
    }

    public String getPromoStart() {
        return PromoStart;
    }

    public void setPromoStart(String PromoStart) {
        this.PromoStart = PromoStart;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String Qty) {
        this.Qty = Qty;
    }

    public String getQtyOnHold() {
        return QtyOnHold;
    }

    public void setQtyOnHold(String QtyOnHold) {
        this.QtyOnHold = QtyOnHold;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public String getSOEnd() {
        return SOEnd;
    }

    public void setSOEnd(String SOEnd) {
        this.SOEnd = SOEnd;
    }

    public String getSOStart() {
        return SOStart;
    }

    public void setSOStart(String SOStart) {
        this.SOStart = SOStart;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String Style) {
        this.Style = Style;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getUOMID() {
        return UOMID;
    }

    public void setUOMID(String UOMID) {
        this.UOMID = UOMID;
    }

    /**
     * The name says outletaddress, but the field is outletname_address; the task fills it from the
     * reply's Location key.
     */
    public String getoutletaddress() {
        return outletname_address;
    }

    public void setoutletaddress(String outletname_address) {
        this.outletname_address = outletname_address;
    }
}
