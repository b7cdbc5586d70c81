/*
 * Reply with an evaluation's details: data nests a Race with integer ratings for environment,
 * ride, teach, room and food, and a Coach with paired positive and negative flags, a float score
 * and text content.
 */
package com.alpha.knight.bean.trip;

public class TripEvaluateDetail {

	public int status;
	public String message;
	public EvaluateDetail data;

	public class Coach {

		public boolean teach;
		public boolean control;
		public boolean explained;

		/**
		 * Each flag here pairs with the one of the same stem above, e.g. unteach with teach.
		 */
		public boolean unteach;
		public boolean uncontrol;
		public boolean unexplained;

		public float score;
		// 教练评价 有值就代表已评价，string为空代表未评价
		public String content;
	}

	public class EvaluateDetail {
		public Race race;
		public Coach coach;
	}

	public class Race {

		public int environment;
		public int ride;
		public int teach;
		public int room;
		public int food;
	}
}
