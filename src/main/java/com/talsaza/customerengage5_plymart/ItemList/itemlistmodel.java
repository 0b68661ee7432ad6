/*
 * Holds one catalogue item's attributes as plain strings: its outlet, promotion and sale-order
 * windows, like and comment state, dimensions, and picture or event details. Values go in through
 * the long positional constructor or one setter at a time, and come out through the matching
 * getters. Nothing is parsed, checked or derived, so null or empty text passes straight through.
 * Every field is a String, including counts, prices and flags, so any numeric or boolean meaning
 * is left to the code that reads them.
 */
package com.talsaza.customerengage5_plymart.ItemList;

/**
 * Fields are package-private, so classes in this package can read or write them directly without
 * going through the accessors.
 */
public class itemlistmodel {
	/**
	 * These fields are mostly set by the positional constructor. Their declaration order differs
	 * from the constructor's parameter order: for example, outletno and outletname are declared
	 * first but passed near the end.
	 */
	String logo_url,outletno,outletname,arrival,Comment,CommentStatus,DeptDesc,DeptID,DetailedDesc,DiscGroup_Id,DiscGroupName,ImageURL,item_mst_id,ItemDesc,ItemType,JustForYou,LikeCount,LikeStatus,Points,Price,Promo,PromoDisc,PromoEnd,PromoPrice,PromoStart,Qty,QtyOnHold,Size,SOEnd,SOStart,Status,Style,UOM,UOMID,outletname_address,FavFlag;
	/**
	 * The three dimension values and their is-prefixed companions are stored separately. The
	 * constructor fills all six, taking the companions from parameters named islength, isthickness
	 * and iswidth.
	 */
	String itemlength,itemwidth,itemthickness,isitemlength,isitemthickness,isitemwidth;
	/**
	 * itemQty and isitemqty come from the constructor's last two arguments. maxlength is never set
	 * there, so it stays null until setMaxlength is called.
	 */
	String itemQty,isitemqty,maxlength;

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public String getItemQty() {
		return itemQty;
	}

	public void setItemQty(String itemQty) {
		this.itemQty = itemQty;
	}

	public String getIsitemqty() {
		return isitemqty;
	}

	public void setIsitemqty(String isitemqty) {
		this.isitemqty = isitemqty;
	}

	public String getIsitemthickness() {
		return isitemthickness;
	}

	public void setIsitemthickness(String isitemthickness) {
		this.isitemthickness = isitemthickness;
	}

	public String getIsitemwidth() {
		return isitemwidth;
	}

	public void setIsitemwidth(String isitemwidth) {
		this.isitemwidth = isitemwidth;
	}

	public String getIsitemlength() {
		return isitemlength;
	}

	public void setIsitemlength(String isitemlength) {
		this.isitemlength = isitemlength;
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

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}



	/**
	 * These fields are declared after their accessors, which Java allows. The constructor sets
	 * none of them, so they stay null until their setters run.
	 */
	String picName,picUrl,seqNo,storeNo,title;

	public String getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }
	
	 /**
	  * EventStatus, LikeDate and CommentDate are also left out of the constructor and change only
	  * through their setters.
	  */
	 String EventStatus;
	    
	    String LikeDate;
		
	    String CommentDate;

	    public String getLikeDate() {
	        return LikeDate;
	    }

	    public void setLikeDate(String LikeDate) { this.LikeDate = LikeDate; }

	    public String getCommentDate() {
	        return CommentDate;
	    }

	    public void setCommentDate(String CommentDate) {
	        this.CommentDate = CommentDate;
	    }

	public String getFavFlag() {
		return FavFlag;
	}

	public void setFavFlag(String favFlag) {
		FavFlag = favFlag;
	}

	/**
	 * Leaves every field null, for callers that fill the item through setters.
	 */
	public itemlistmodel(){}

	/**
	 * Assigns its 44 arguments purely by position, and all of them are String, so the compiler
	 * cannot catch a swapped pair. Nine fields get no argument and stay null: maxlength, picName,
	 * picUrl, seqNo, storeNo, title, EventStatus, LikeDate and CommentDate.
	 */
	public itemlistmodel(String logo_url, String arrival, String Comment, String CommentStatus, String DeptDesc, String DeptID, String DetailedDesc, String DiscGroup_Id, String DiscGroupName, String ImageURL, String item_mst_id, String ItemDesc, String ItemType, String JustForYou, String LikeCount, String LikeStatus, String Points, String Price, String Promo, String PromoDisc, String PromoEnd, String PromoPrice, String PromoStart, String Qty, String QtyOnHold, String Size, String SOEnd, String SOStart, String Status, String Style, String UOM, String UOMID, String outletno, String outletname, String outletname_address, String favFlag, String itemlength,String itemwidth, String itemthickness, String islength, String isthickness, String iswidth, String itemqty, String isitemqty)
	{
		this.logo_url=logo_url;
		this.arrival=arrival;
		this.Comment=Comment;
		this.CommentStatus=CommentStatus;
		this.DeptDesc=DeptDesc;
		this.DeptID=DeptID;
		this.DetailedDesc=DetailedDesc;
		this.DiscGroup_Id=DiscGroup_Id;
		this.DiscGroupName=DiscGroupName;
		this.ImageURL=ImageURL;
		this.item_mst_id=item_mst_id;
		this.ItemDesc=ItemDesc;
		this.ItemType=ItemType;
		this.JustForYou=JustForYou;
		this.LikeCount=LikeCount;
		this.LikeStatus=LikeStatus;
		this.Points=Points;
		this.Price=Price;
		this.Promo=Promo;
		this.PromoDisc=PromoDisc;
		this.PromoEnd=PromoEnd;
		this.PromoPrice=PromoPrice;
		this.PromoStart=PromoStart;
		this.Qty=Qty;
		this.QtyOnHold=QtyOnHold;
		this.Size=Size;
		this.SOEnd=SOEnd;
		this.SOStart=SOStart;
		this.Status=Status;
		this.Style=Style;
		this.UOM=UOM;
		this.UOMID=UOMID;
		// Outlet number, name and address arrive as the 33rd to 35th arguments, after the
		// unit-of-measure fields.
		this.outletno=outletno;
		this.outletname=outletname;
		this.outletname_address=outletname_address;
		this.FavFlag=favFlag;
		this.itemlength=itemlength;
		this.itemwidth=itemwidth;
		this.itemthickness=itemthickness;
		// The companion arguments come in the order length, thickness, width. The value dimensions
		// just above come in the order length, width, thickness, so callers must keep the two
		// orders apart.
		this.isitemlength=islength;
		this.isitemthickness=isthickness;
		this.isitemwidth=iswidth;
		this.itemQty=itemqty;
		this.isitemqty=isitemqty;
	}

	/**
	 * Several accessors are spelled differently from their fields, such as getlogo_url,
	 * getoutletName, getcomment and getoutletaddress, and callers must use these exact names.
	 */
	public String getlogo_url() {
		return logo_url;
	}
	public void setlogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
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
	public String getDeptID() {
		return DeptID;
	}
	public void setDeptID(String DeptID) {
		this.DeptID = DeptID;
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
	 * Reads and writes the outletname_address field, which the constructor fills from its 35th
	 * argument.
	 */
	public String getoutletaddress() {
		return outletname_address;
	}
	public void setoutletaddress(String outletname_address) {
		this.outletname_address = outletname_address;
	}
}
