/*
 * Holds one order or cart item row as forty String fields, covering item descriptions, images,
 * prices and promotions, likes and comments, quantities, units of measure, dimensions and totals.
 * Values are kept exactly as handed in, so prices, quantities and lengths stay text, and nothing
 * is parsed, checked or computed. An instance is filled either all at once through the
 * forty-argument constructor or piece by piece through the setters after the empty constructor.
 * The getters then return the stored references unchanged, null included.
 */
package com.talsaza.customerengage5_plymart.ItemList_order;

public class ordermodel {
	/**
	 * The fields have package access, so other classes in this package can read or write them
	 * directly without the accessors. Any field that is never set stays null.
	 */
	String logo_url, arrival, Comment, CommentStatus, DeptDesc, cartid,
			DetailedDesc, DiscGroup_Id, DiscGroupName, ImageURL, item_mst_id,
			ItemDesc, ItemType, JustForYou, LikeCount, LikeStatus, Points,
			Price, Promo, PromoDisc, PromoEnd, PromoPrice, PromoStart, Qty,
			QtyOnHold, Size, SOEnd, SOStart, Status, Style, UOM, UOMID,
			totprice, grandtotal, outletname_address,itemlength,itemwidth,itemthickness,itemQty,uomtype;

 
	

	/**
	 * The uomtype, itemQty and dimension accessors use the usual get/set capitalisation, while
	 * most accessors further down keep the field name's own case after get or set.
	 */
	public String getUomtype() {
	return uomtype;
}
public void setUomtype(String uomtype) {
	this.uomtype = uomtype;
}
	/**
	 * itemQty is a separate field from Qty, and setting one leaves the other untouched.
	 */
	public String getItemQty() {
		return itemQty;
	}
	public void setItemQty(String itemQty) {
		this.itemQty = itemQty;
	}
	public String getItemlength() {
		return itemlength;
	}
	public void setItemlength(String itemlength) {
		this.itemlength = itemlength;
	}
	public String getItemwidth() {
		return itemwidth;
	}
	public void setItemwidth(String itemwidth) {
		this.itemwidth = itemwidth;
	}
	public String getItemthickness() {
		return itemthickness;
	}
	public void setItemthickness(String itemthickness) {
		this.itemthickness = itemthickness;
	}
	/**
	 * Leaves every field null; callers then fill only the fields they need through the setters.
	 */
	public ordermodel() {
	}



	/**
	 * Arguments must come in the same order as the field declaration, all forty of them. Every
	 * parameter is a String, so swapping two arguments still compiles but stores each value under
	 * the wrong field.
	 */
	public ordermodel(String logo_url, String arrival, String Comment,
			String CommentStatus, String DeptDesc, String cartid,
			String DetailedDesc, String DiscGroup_Id, String DiscGroupName,
			String ImageURL, String item_mst_id, String ItemDesc,
			String ItemType, String JustForYou, String LikeCount,
			String LikeStatus, String Points, String Price, String Promo,
			String PromoDisc, String PromoEnd, String PromoPrice,
			String PromoStart, String Qty, String QtyOnHold, String Size,
			String SOEnd, String SOStart, String Status, String Style,
			String UOM, String UOMID, String totprice, String grandtotal,
			String outletname_address,String itemlength,String itemwidth,String itemthickness,String itemqty,String uomtype ) {
		super();
		this.logo_url = logo_url;
		this.arrival = arrival;
		this.Comment = Comment;
		this.CommentStatus = CommentStatus;
		this.DeptDesc = DeptDesc;
		this.cartid = cartid;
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
		this.totprice = totprice;
		this.grandtotal = grandtotal;
		this.outletname_address = outletname_address;
		this.itemlength=itemlength;
		this.itemwidth=itemwidth;
		this.itemthickness=itemthickness;
		// The parameter is spelled itemqty, so it does not shadow the itemQty field, and the
		// assignment reaches the field without this.
		itemQty=itemqty;
		this.uomtype=uomtype;
	}

	/**
	 * Callers must use these exact names, such as getlogo_url and getcomment, whose case differs
	 * from the usual getter form.
	 */
	public String getlogo_url() {
		return logo_url;
	}

	public void setlogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	/**
	 * The totals are stored as given; nothing here adds prices or quantities to produce them, so
	 * grandtotal and totprice agree only if the caller sets them that way.
	 */
	public String getgrandtotal() {
		return grandtotal;
	}

	public void setgrandtotal(String grandtotal) {
		this.grandtotal = grandtotal;
	}

	public String gettotprice() {
		return totprice;
	}

	public void settotprice(String totprice) {
		this.totprice = totprice;
	}

	public String getarrival() {
		return arrival;
	}

	public void setarrival(String arrival) {
		this.arrival = arrival;
	}

	/**
	 * Reads and writes the Comment field; the accessor names are lower-case while the field name
	 * starts with a capital.
	 */
	public String getcomment() {
		return Comment;
	}

	public void setcomment(String comment) {
		this.Comment = comment;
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

	public String getcartid() {
		return cartid;
	}

	public void setcartid(String cartid) {
		this.cartid = cartid;
	}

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

	public String getitem_mst_id() {
		return item_mst_id;
	}

	public void setitem_mst_id(String item_mst_id) {
		this.item_mst_id = item_mst_id;
	}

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

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String LikeCount) {
		this.LikeCount = LikeCount;
	}

	public String getLikeStatus() {
		return LikeStatus;
	}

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

	/**
	 * Qty and QtyOnHold are independent text values, and no check relates one to the other.
	 */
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
	 * The outletaddress accessors expose the outletname_address field, so a search for the field
	 * name will not turn up these method names.
	 */
	public String getoutletaddress() {
		return outletname_address;
	}

	public void setoutletaddress(String outletname_address) {
		this.outletname_address = outletname_address;
	}

}
