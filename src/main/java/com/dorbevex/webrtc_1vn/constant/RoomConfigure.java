/*
 * Data holder for a room's configuration: watermark, badge, visitor count, marquee, and an
 * extension part with fixed Q&A settings and a list of custom entries. Most values are kept as
 * strings, including numeric ones such as font size, speed and sequence. Extend.sortDIY orders the
 * custom entries by the integer value of their sequence, and main runs it on ten entries.
 */
package com.dorbevex.webrtc_1vn.constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 房间配置信息.
 */
public class RoomConfigure {


    /**
     * extend
     */
    public Extend extend;
    /**
     * 房间id.
     */
    public String   	roomId;
    /**
     * 课程id
     */
    public String   	courseId;
    /**
     * 头像
     */
    public String   	avatar;
    /**
     * marquee
     */
    public Marquee		marquee;
    /**
     * 商家id
     */
    public String   	merchantId;
    /**
     * 敏感词
     */
    public String       sensitiveWords;
    /**
     * visitor
     */
    public Visitor		visitor;
    /**
     * badge
     */
    public Badge        badge;
    /**
     * watermark
     */
    public Watermark 	watermark;


	/**
	 * 水印.
	 */
    public	class Watermark {
        /**
         * Watermark, Badge, Visitor and Marquee are non-static inner classes, so each instance
         * needs an enclosing RoomConfigure.
         */
        public boolean disabled;
        public String image;
        public String position;
        public String text;
        public String type;
    }

    /**
     * 徽章.
     */
    public	class Badge {
        public boolean disabled;
		/**
		 * Badge entries as string pairs; null until assigned.
		 */
		public HashMap<String,String> items;
    }

	/**
	 * 访客数量.
	 */
    public	class Visitor {
        public boolean disabled;
        /**
         * 虚拟或者真实
         */
        public String numberType;
    }

	/**
	 * 跑马灯
	 */
	public	class Marquee {
		public boolean disabled;
		public String content;
		public String color;
		public String fontSize;
		public String fontBackground;
		/**
		 * The region bounds are text, so a caller has to parse them before using them as numbers.
		 */
		public String regionMin;
		public String regionMax;
		public String speed;
		public String transparent;
		public String interval;
	}


	/**
	 * 扩展;
	 */
	public static class Extend {
		/**
		 * fixed
		 */
		public Fixed fixed;
		/**
		 * diy
		 */
		public ArrayList<DIY> diy;

		/**
		 * 动态部分按照sequence排序.
		 */
		public void sortDIY() {
			// Sorts diy in place. The raw Comparator receives Object, so each element is checked
			// with instanceof.
			Collections.sort(this.diy, new Comparator() {

				public int compare(Object obj1, Object obj2) {
					if (obj1 instanceof DIY && obj2 instanceof DIY) {
						DIY p1 = (DIY) obj1;
						DIY p2 = (DIY) obj2;
						try {
							// Compares sequences as integers, not text. For "9" against "10", 9 <
							// 10 gives -1, so "9" sorts first, whereas string order would put "10"
							// first. Equal values return 1.
							return Integer.parseInt(p1.sequence) < Integer.parseInt(p2.sequence) ? -1 : 1;
						} catch (Exception exception) {
							// A sequence that is not an integer, null included, prints the stack
							// trace and the pair falls through to 0.
							exception.printStackTrace();
						}
					}
					// Reached for non-DIY elements or a failed parse; such pairs count as equal.
					return 0;
				}
			});
		}

		/**
		 * 固定部分
		 */
		public class Fixed {

            public Qa qa;

			/**
			 * 问答配置;
			 */
			public class Qa {
				/**
				 * disabled
				 */
				public boolean disabled;
				/**
				 * title
				 */
				public String title;
			}
		}

		/**
		 * 扩展动态部分键值对;
		 */
		public static class DIY {
			/**
			 * id
			 */
			public String id;
			/**
			 * title 标题
			 */
			public String title;
			/**
			 * 内容
			 */
			public String content;
			/**
			 * 顺序.
			 */
			public String sequence;

			/**
			 * Used when main prints the list, since ArrayList.toString calls each element's
			 * toString.
			 */
			public String toString() {
				return "DIY{" +
						"id='" + id + '\'' +
						", title='" + title + '\'' +
						", content='" + content + '\'' +
						", sequence='" + sequence + '\'' +
						'}';
			}
		}
	}

	/**
	 * 排序测试.
	 */
	public static void main(String[] args) {

		// Builds ten entries whose sequences are already in order, so sorting keeps them at "0"
		// through "9".
		Extend extend = new Extend();
		extend.diy = new ArrayList<>();
		for (int index = 0; index < 10; index++) {
			Extend.DIY diy = new Extend.DIY();
			// Appending "" turns the int into its decimal string, e.g. 7 becomes "7".
			diy.sequence = index + "";
			extend.diy.add(diy);


		}
		extend.sortDIY();
		System.out.println(extend.diy.toString());

	}
}
