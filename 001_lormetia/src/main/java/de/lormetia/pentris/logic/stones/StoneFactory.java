/*
 * Builds falling stones for the game from fixed per-type tables of colour, score bonus, cell
 * layout and draw weight, all filled once in the constructor. The constructor turns the weights
 * into two index-to-type slot tables: one over every type and one over the TETRIS_ types only.
 * createRandomStone draws a uniform index into one of these tables, chosen by the game type last
 * passed to setGameType, so a type is drawn in proportion to its weight. create then builds a
 * Stone from the type's table entries and a fresh list of Coordinate objects, leaving the stored
 * layouts untouched.
 */
package de.lormetia.pentris.logic.stones;

import de.lormetia.pentris.logic.Coordinate;
import de.lormetia.pentris.logic.GameType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StoneFactory {
    /**
     * Column around which every layout is placed; cells are written as offsets of up to two to
     * either side, so with 6 a five-wide bar spans 4 to 8.
     */
    private final int middle = 6;

    /**
     * Single generator shared by both random draws.
     */
    private Random random;
    /**
     * Slot index to type over every StoneType; indices run from 0 to size minus 1 with no gaps,
     * which random.nextInt relies on.
     */
    private Map<Integer, StoneType> choice;
    /**
     * Same kind of slot table, restricted to types whose name starts with "TETRIS_".
     */
    private Map<Integer, StoneType> tetrisChoice;
    /**
     * Colour per type as six hex digits with no leading '#'.
     */
    private Map<StoneType, String> typeToColor;
    private Map<StoneType, Integer> typeToBonus;
    /**
     * Template cell lists per type; create never hands these lists or their elements to a Stone.
     */
    private Map<StoneType, List<Coordinate>> typeToCoordinates;
    /**
     * Draw weight per type: the number of slots the type gets in choice and, for TETRIS_ types, in
     * tetrisChoice.
     */
    private Map<StoneType, Integer> typeToRandomWeight;
	/**
	 * Stays null until setGameType is called; createRandomStone treats null like any non-PENTRIS
	 * value and draws from tetrisChoice.
	 */
	private GameType gameType;

    /**
     * Every map must be complete before the slot tables are built: the weight lookups unbox an
     * Integer, so a type with no weight entry would throw a NullPointerException here.
     */
    public StoneFactory() {
    	random = new Random();
        typeToColor = new HashMap<StoneType,String>();
        typeToBonus = new HashMap<StoneType,Integer>();
        typeToCoordinates = new HashMap<StoneType,List<Coordinate>>();
        typeToRandomWeight = new HashMap<StoneType,Integer>();
        fillColorMap();
        fillBonusMap();
        fillCoordiantesMap();
        // Runs once, after the template lists exist and before any stone is created, so every
        // stone is built from adjusted templates.
        adjustCoordinates();
        fillRandomWeightMap();
        // Each type occupies as many slots as its random weight.
        choice = new HashMap<Integer, StoneType>();
        // With the current weights the slots come out as 7 TETRIS_ types times 6 (indices 0 to
        // 41), 4 EXTRA_ types times 3 (42 to 53) and 18 PENTRIS_ types times 1 (54 to 71): 72
        // slots in total.
        int choiceIndex = 0;
        for (StoneType type : StoneType.values()) {
            int weight = typeToRandomWeight.get(type);
            for (int i = 0; i < weight; i++) {
                // Post-increment keeps the keys contiguous across types, so the map's size equals
                // the sum of all weights.
                choice.put(choiceIndex++, type);
            }
        }
        // Only TETRIS_ types get slots here, 7 times 6 = 42, so each is drawn with probability
        // 1/7; EXTRA_ and PENTRIS_ types can never come from this table.
        tetrisChoice = new HashMap<Integer, StoneType>();
        int tetrisChoiceIndex = 0;
        for (StoneType type : StoneType.values()) {
            // Group membership is decided by the enum constant's name, so renaming a constant
            // moves it between tables.
            if (type.name().startsWith("TETRIS_")) {
	            int weight = typeToRandomWeight.get(type);
	            for (int i = 0; i < weight; i++) {
	                tetrisChoice.put(tetrisChoiceIndex++, type);
	            }
            }
        }
    }

    /**
     * Every StoneType needs an entry; create and getStoneColors read the colour for any type they
     * are given. The values currently differ for every type.
     */
    private void fillColorMap() {
    	// Tetris
        typeToColor.put(StoneType.TETRIS_I, "EE9900");
        typeToColor.put(StoneType.TETRIS_L_RIGHT, "FF0033");
        typeToColor.put(StoneType.TETRIS_L_LEFT, "2200FF");
        typeToColor.put(StoneType.TETRIS_N_RIGHT, "22CCCC");
        typeToColor.put(StoneType.TETRIS_N_LEFT, "CC22CC");
        typeToColor.put(StoneType.TETRIS_SQUARE, "EEDD00");
        typeToColor.put(StoneType.TETRIS_T, "00BB00");
        
        // Extra
        typeToColor.put(StoneType.EXTRA_SQUARE_ONE, "883300");
        typeToColor.put(StoneType.EXTRA_I_TWO, "AA5500");
        typeToColor.put(StoneType.EXTRA_I_THREE, "CC7700");
        typeToColor.put(StoneType.EXTRA_V, "660066");
        
    	// Pentris
        typeToColor.put(StoneType.PENTRIS_I, "FFAA11");
        typeToColor.put(StoneType.PENTRIS_L_RIGHT, "1100CC");
        typeToColor.put(StoneType.PENTRIS_L_LEFT, "CC0011");
        typeToColor.put(StoneType.PENTRIS_Y_RIGHT, "00AA44");
        typeToColor.put(StoneType.PENTRIS_Y_LEFT, "AA5577");
        typeToColor.put(StoneType.PENTRIS_V, "990099");
        typeToColor.put(StoneType.PENTRIS_T, "009900");
        typeToColor.put(StoneType.PENTRIS_X, "006600");
        typeToColor.put(StoneType.PENTRIS_P_RIGHT, "1100AA");
        typeToColor.put(StoneType.PENTRIS_P_LEFT, "AA0011");
        typeToColor.put(StoneType.PENTRIS_F_RIGHT, "CCCCFF");
        typeToColor.put(StoneType.PENTRIS_F_WRONG, "CCFFCC");
        typeToColor.put(StoneType.PENTRIS_U, "88EEAA");
        typeToColor.put(StoneType.PENTRIS_Z_RIGHT, "FF00FF");
        typeToColor.put(StoneType.PENTRIS_Z_LEFT, "00FF00");
        typeToColor.put(StoneType.PENTRIS_W, "110099");
        typeToColor.put(StoneType.PENTRIS_N_RIGHT, "11DDAA");
        typeToColor.put(StoneType.PENTRIS_N_LEFT, "DD88AA");
    }
    
    /**
     * Every StoneType needs an entry, because create unboxes the value into an int and a missing
     * one would throw. TETRIS_ and EXTRA_ types carry 0; PENTRIS_ types carry between 10 and 30.
     */
    private void fillBonusMap() {
    	// Tetris
        typeToBonus.put(StoneType.TETRIS_I, 0);
        typeToBonus.put(StoneType.TETRIS_L_RIGHT, 0);
        typeToBonus.put(StoneType.TETRIS_L_LEFT, 0);
        typeToBonus.put(StoneType.TETRIS_N_RIGHT, 0);
        typeToBonus.put(StoneType.TETRIS_N_LEFT, 0);
        typeToBonus.put(StoneType.TETRIS_SQUARE, 0);
        typeToBonus.put(StoneType.TETRIS_T, 0);
        
        // Extra
        typeToBonus.put(StoneType.EXTRA_SQUARE_ONE, 0);
        typeToBonus.put(StoneType.EXTRA_I_TWO, 0);
        typeToBonus.put(StoneType.EXTRA_I_THREE, 0);
        typeToBonus.put(StoneType.EXTRA_V, 0);
        
        // Pentris
        typeToBonus.put(StoneType.PENTRIS_I, 10);
        typeToBonus.put(StoneType.PENTRIS_L_RIGHT, 10);
        typeToBonus.put(StoneType.PENTRIS_L_LEFT, 10);
        typeToBonus.put(StoneType.PENTRIS_Y_RIGHT, 20);
        typeToBonus.put(StoneType.PENTRIS_Y_LEFT, 20);
        typeToBonus.put(StoneType.PENTRIS_V, 20);
        typeToBonus.put(StoneType.PENTRIS_T, 15);
        typeToBonus.put(StoneType.PENTRIS_X, 25);
        typeToBonus.put(StoneType.PENTRIS_P_RIGHT, 15);
        typeToBonus.put(StoneType.PENTRIS_P_LEFT, 15);
        typeToBonus.put(StoneType.PENTRIS_F_RIGHT, 30);
        typeToBonus.put(StoneType.PENTRIS_F_WRONG, 30);
        typeToBonus.put(StoneType.PENTRIS_U, 20);
        typeToBonus.put(StoneType.PENTRIS_Z_RIGHT, 30);
        typeToBonus.put(StoneType.PENTRIS_Z_LEFT, 30);
        typeToBonus.put(StoneType.PENTRIS_W, 30);
        typeToBonus.put(StoneType.PENTRIS_N_RIGHT, 15);
        typeToBonus.put(StoneType.PENTRIS_N_LEFT, 15);
    }

    /**
     * Each layout is a list of cells given as (first, second) coordinates: the first value runs
     * from 0 to 3, and the second is middle plus an offset between -2 and +2.
     */
    private void fillCoordiantesMap() {
    	// Tetris
        List<Coordinate> tetrisI = new ArrayList<Coordinate>();
        // For example, with middle 6 the four cells are (0,6), (0,5), (0,7), (0,8): a horizontal
        // bar covering columns 5 to 8.
        tetrisI.add(new Coordinate(0, middle));
        tetrisI.add(new Coordinate(0, middle - 1));
        tetrisI.add(new Coordinate(0, middle + 1));
        tetrisI.add(new Coordinate(0, middle + 2));
        typeToCoordinates.put(StoneType.TETRIS_I, tetrisI);

        List<Coordinate> tetrisLRight = new ArrayList<Coordinate>();
        // The first value here goes to 2 while the second stays within middle and middle+1: three
        // cells stacked in a line, plus one cell beside the top.
        tetrisLRight.add(new Coordinate(1, middle));
        tetrisLRight.add(new Coordinate(0, middle + 1));
        tetrisLRight.add(new Coordinate(0, middle));
        tetrisLRight.add(new Coordinate(2, middle));
        typeToCoordinates.put(StoneType.TETRIS_L_RIGHT, tetrisLRight);
        
        List<Coordinate> tetrisLLeft = new ArrayList<Coordinate>();
        tetrisLLeft.add(new Coordinate(1, middle));
        tetrisLLeft.add(new Coordinate(0, middle - 1));
        tetrisLLeft.add(new Coordinate(0, middle));
        tetrisLLeft.add(new Coordinate(2, middle));
        typeToCoordinates.put(StoneType.TETRIS_L_LEFT, tetrisLLeft);
        
        List<Coordinate> tetrisNRight = new ArrayList<Coordinate>();
        tetrisNRight.add(new Coordinate(1, middle));
        tetrisNRight.add(new Coordinate(0, middle));
        tetrisNRight.add(new Coordinate(1, middle + 1));
        tetrisNRight.add(new Coordinate(2, middle + 1));
        typeToCoordinates.put(StoneType.TETRIS_N_RIGHT, tetrisNRight);
        
        List<Coordinate> tetrisNLeft = new ArrayList<Coordinate>();
        tetrisNLeft.add(new Coordinate(1, middle + 1));
        tetrisNLeft.add(new Coordinate(0, middle + 1));
        tetrisNLeft.add(new Coordinate(1, middle));
        tetrisNLeft.add(new Coordinate(2, middle));
        typeToCoordinates.put(StoneType.TETRIS_N_LEFT, tetrisNLeft);
        
        List<Coordinate> tetrisSquare = new ArrayList<Coordinate>();
        tetrisSquare.add(new Coordinate(0, middle));
        tetrisSquare.add(new Coordinate(0, middle + 1));
        tetrisSquare.add(new Coordinate(1, middle));
        tetrisSquare.add(new Coordinate(1, middle + 1));
        typeToCoordinates.put(StoneType.TETRIS_SQUARE, tetrisSquare);
        
        List<Coordinate> tetrisT = new ArrayList<Coordinate>();
        tetrisT.add(new Coordinate(0, middle));
        tetrisT.add(new Coordinate(0, middle - 1));
        tetrisT.add(new Coordinate(0, middle + 1));
        tetrisT.add(new Coordinate(1, middle));
        typeToCoordinates.put(StoneType.TETRIS_T, tetrisT);
        
        // Extra
        List<Coordinate> extraSquareOne = new ArrayList<Coordinate>();
        // A single cell, at (0, middle).
        extraSquareOne.add(new Coordinate(0, middle));
        typeToCoordinates.put(StoneType.EXTRA_SQUARE_ONE, extraSquareOne);
        
        List<Coordinate> extraITwo = new ArrayList<Coordinate>();
        extraITwo.add(new Coordinate(0, middle));
        extraITwo.add(new Coordinate(1, middle));
        typeToCoordinates.put(StoneType.EXTRA_I_TWO, extraITwo);
        
        List<Coordinate> extraIThree = new ArrayList<Coordinate>();
        extraIThree.add(new Coordinate(0, middle));
        extraIThree.add(new Coordinate(0, middle + 1));
        extraIThree.add(new Coordinate(0, middle + 2));
        typeToCoordinates.put(StoneType.EXTRA_I_THREE, extraIThree);
        
        List<Coordinate> extraV = new ArrayList<Coordinate>();
        extraV.add(new Coordinate(0, middle + 1));
        extraV.add(new Coordinate(1, middle + 1));
        extraV.add(new Coordinate(0, middle));
        typeToCoordinates.put(StoneType.EXTRA_V, extraV);
        
        // Pentris
        List<Coordinate> pentrisI = new ArrayList<Coordinate>();
        // Five cells in a row, from middle-2 to middle+2, so with middle 6 the bar covers columns
        // 4 to 8.
        pentrisI.add(new Coordinate(0, middle));
        pentrisI.add(new Coordinate(0, middle - 1));
        pentrisI.add(new Coordinate(0, middle + 1));
        pentrisI.add(new Coordinate(0, middle + 2));
        pentrisI.add(new Coordinate(0, middle - 2));
        typeToCoordinates.put(StoneType.PENTRIS_I, pentrisI);
        
        List<Coordinate> pentrisLRight = new ArrayList<Coordinate>();
        pentrisLRight.add(new Coordinate(1, middle));
        pentrisLRight.add(new Coordinate(0, middle));
        pentrisLRight.add(new Coordinate(0, middle + 1));
        pentrisLRight.add(new Coordinate(2, middle));
        pentrisLRight.add(new Coordinate(3, middle));
        typeToCoordinates.put(StoneType.PENTRIS_L_RIGHT, pentrisLRight);

        List<Coordinate> pentrisLLeft = new ArrayList<Coordinate>();
        pentrisLLeft.add(new Coordinate(1, middle + 1));
        pentrisLLeft.add(new Coordinate(0, middle + 1));
        pentrisLLeft.add(new Coordinate(0, middle));
        pentrisLLeft.add(new Coordinate(2, middle + 1));
        pentrisLLeft.add(new Coordinate(3, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_L_LEFT, pentrisLLeft);

        List<Coordinate> pentrisYRight = new ArrayList<Coordinate>();
        pentrisYRight.add(new Coordinate(1, middle));
        pentrisYRight.add(new Coordinate(0, middle));
        pentrisYRight.add(new Coordinate(2, middle));
        pentrisYRight.add(new Coordinate(3, middle));
        pentrisYRight.add(new Coordinate(1, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_Y_RIGHT, pentrisYRight);
        
        List<Coordinate> pentrisYLeft = new ArrayList<Coordinate>();
        pentrisYLeft.add(new Coordinate(1, middle + 1));
        pentrisYLeft.add(new Coordinate(0, middle + 1));
        pentrisYLeft.add(new Coordinate(2, middle + 1));
        pentrisYLeft.add(new Coordinate(3, middle + 1));
        pentrisYLeft.add(new Coordinate(1, middle));
        typeToCoordinates.put(StoneType.PENTRIS_Y_LEFT, pentrisYLeft);

        List<Coordinate> pentrisV = new ArrayList<Coordinate>();
        pentrisV.add(new Coordinate(0, middle - 1));
        pentrisV.add(new Coordinate(0, middle));
        pentrisV.add(new Coordinate(0, middle + 1));
        pentrisV.add(new Coordinate(1, middle - 1));
        pentrisV.add(new Coordinate(2, middle - 1));
        typeToCoordinates.put(StoneType.PENTRIS_V, pentrisV);

        List<Coordinate> pentrisT = new ArrayList<Coordinate>();
        pentrisT.add(new Coordinate(0, middle));
        pentrisT.add(new Coordinate(0, middle + 1));
        pentrisT.add(new Coordinate(0, middle - 1));
        pentrisT.add(new Coordinate(1, middle));
        pentrisT.add(new Coordinate(2, middle));
        typeToCoordinates.put(StoneType.PENTRIS_T, pentrisT);

        List<Coordinate> pentrisX = new ArrayList<Coordinate>();
        // The plus shape: (1, middle) with one neighbour on each of its four sides.
        pentrisX.add(new Coordinate(1, middle));
        pentrisX.add(new Coordinate(0, middle));
        pentrisX.add(new Coordinate(2, middle));
        pentrisX.add(new Coordinate(1, middle + 1));
        pentrisX.add(new Coordinate(1, middle - 1));
        typeToCoordinates.put(StoneType.PENTRIS_X, pentrisX);
        
        List<Coordinate> pentrisPRight = new ArrayList<Coordinate>();
        pentrisPRight.add(new Coordinate(1, middle));
        pentrisPRight.add(new Coordinate(0, middle));
        pentrisPRight.add(new Coordinate(2, middle));
        pentrisPRight.add(new Coordinate(1, middle + 1));
        pentrisPRight.add(new Coordinate(0, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_P_RIGHT, pentrisPRight);

        List<Coordinate> pentrisPLeft = new ArrayList<Coordinate>();
        pentrisPLeft.add(new Coordinate(1, middle + 1));
        pentrisPLeft.add(new Coordinate(0, middle + 1));
        pentrisPLeft.add(new Coordinate(2, middle + 1));
        pentrisPLeft.add(new Coordinate(1, middle));
        pentrisPLeft.add(new Coordinate(0, middle));
        typeToCoordinates.put(StoneType.PENTRIS_P_LEFT, pentrisPLeft);

        List<Coordinate> pentrisFRight = new ArrayList<Coordinate>();
        pentrisFRight.add(new Coordinate(1, middle));
        pentrisFRight.add(new Coordinate(0, middle));
        pentrisFRight.add(new Coordinate(2, middle));
        pentrisFRight.add(new Coordinate(1, middle - 1));
        pentrisFRight.add(new Coordinate(0, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_F_RIGHT, pentrisFRight);
        
        List<Coordinate> pentrisFWrong = new ArrayList<Coordinate>();
        pentrisFWrong.add(new Coordinate(1, middle));
        pentrisFWrong.add(new Coordinate(0, middle));
        pentrisFWrong.add(new Coordinate(2, middle));
        pentrisFWrong.add(new Coordinate(1, middle + 1));
        pentrisFWrong.add(new Coordinate(0, middle - 1));
        typeToCoordinates.put(StoneType.PENTRIS_F_WRONG, pentrisFWrong);

        List<Coordinate> pentrisU = new ArrayList<Coordinate>();
        pentrisU.add(new Coordinate(0, middle));
        pentrisU.add(new Coordinate(0, middle - 1));
        pentrisU.add(new Coordinate(1, middle - 1));
        pentrisU.add(new Coordinate(1, middle + 1));
        pentrisU.add(new Coordinate(0, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_U, pentrisU);
        
        List<Coordinate> pentrisZRight = new ArrayList<Coordinate>();
        pentrisZRight.add(new Coordinate(1, middle));
        pentrisZRight.add(new Coordinate(1, middle - 1));
        pentrisZRight.add(new Coordinate(1, middle + 1));
        pentrisZRight.add(new Coordinate(0, middle - 1));
        pentrisZRight.add(new Coordinate(2, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_Z_RIGHT, pentrisZRight);
        
        List<Coordinate> pentrisZLeft = new ArrayList<Coordinate>();
        pentrisZLeft.add(new Coordinate(1, middle));
        pentrisZLeft.add(new Coordinate(1, middle - 1));
        pentrisZLeft.add(new Coordinate(1, middle + 1));
        pentrisZLeft.add(new Coordinate(2, middle - 1));
        pentrisZLeft.add(new Coordinate(0, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_Z_LEFT, pentrisZLeft);
        
        List<Coordinate> pentrisW = new ArrayList<Coordinate>();
        pentrisW.add(new Coordinate(1, middle));
        pentrisW.add(new Coordinate(0, middle));
        pentrisW.add(new Coordinate(0, middle - 1));
        pentrisW.add(new Coordinate(1, middle + 1));
        pentrisW.add(new Coordinate(2, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_W, pentrisW);

        List<Coordinate> pentrisNRight = new ArrayList<Coordinate>();
        pentrisNRight.add(new Coordinate(1, middle + 1));
        pentrisNRight.add(new Coordinate(1, middle));
        pentrisNRight.add(new Coordinate(0, middle));
        pentrisNRight.add(new Coordinate(2, middle + 1));
        pentrisNRight.add(new Coordinate(3, middle + 1));
        typeToCoordinates.put(StoneType.PENTRIS_N_RIGHT, pentrisNRight);
        
        List<Coordinate> pentrisNLeft = new ArrayList<Coordinate>();
        pentrisNLeft.add(new Coordinate(1, middle));
        pentrisNLeft.add(new Coordinate(1, middle + 1));
        pentrisNLeft.add(new Coordinate(0, middle + 1));
        pentrisNLeft.add(new Coordinate(2, middle));
        pentrisNLeft.add(new Coordinate(3, middle));
        typeToCoordinates.put(StoneType.PENTRIS_N_LEFT, pentrisNLeft);
    }

    /**
     * Mutates the template Coordinate objects in place; stones created later receive Coordinates
     * built from these adjusted templates.
     */
    private void adjustCoordinates() {
        for (List<Coordinate> coordinates : typeToCoordinates.values()) {
            for (Coordinate coordinate : coordinates) {
                coordinate.adjustCoordinates();
            }
        }
	}

	/**
	 * Every StoneType needs a positive entry: the slot loops unbox each value, and a type with
	 * weight 0 would get no slots and never be drawn. Each slot in choice has probability 1/72, so
	 * any TETRIS_ type comes up 6/72 = 1/12 of the time, an EXTRA_ type 1/24 and a PENTRIS_ type
	 * 1/72.
	 */
	private void fillRandomWeightMap() {
        // Tetris
        typeToRandomWeight.put(StoneType.TETRIS_I, 6);
        typeToRandomWeight.put(StoneType.TETRIS_L_RIGHT, 6);
        typeToRandomWeight.put(StoneType.TETRIS_L_LEFT, 6);
        typeToRandomWeight.put(StoneType.TETRIS_N_RIGHT, 6);
        typeToRandomWeight.put(StoneType.TETRIS_N_LEFT, 6);
        typeToRandomWeight.put(StoneType.TETRIS_SQUARE, 6);
        typeToRandomWeight.put(StoneType.TETRIS_T, 6);

        // Extra
        typeToRandomWeight.put(StoneType.EXTRA_SQUARE_ONE, 3);
        typeToRandomWeight.put(StoneType.EXTRA_I_TWO, 3);
        typeToRandomWeight.put(StoneType.EXTRA_I_THREE, 3);
        typeToRandomWeight.put(StoneType.EXTRA_V, 3);
        
        // Pentris
        typeToRandomWeight.put(StoneType.PENTRIS_I, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_L_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_L_LEFT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_Y_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_Y_LEFT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_V, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_T, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_X, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_P_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_P_LEFT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_F_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_F_WRONG, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_U, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_Z_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_Z_LEFT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_W, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_N_RIGHT, 1);
        typeToRandomWeight.put(StoneType.PENTRIS_N_LEFT, 1);
	}

	/**
	 * Reads the game type at call time, so a setGameType call affects every stone drawn after it.
	 */
	public Stone createRandomStone() {
		Stone nextStone;
		// Only PENTRIS draws from the full table; TETRIS, any other value and an unset null all
		// take the else branch.
		if (gameType == GameType.PENTRIS) {
			nextStone = createRandomPentrisStone();
		} else {
			nextStone = createRandomTetrisStone();
		}
		return nextStone;
    }

	private Stone createRandomPentrisStone() {
		// nextInt returns a value from 0 to size minus 1, which matches the contiguous keys, so
		// get never returns null here.
		int pentrisIndex = random.nextInt(choice.size());
		return create(choice.get(pentrisIndex));
	}
    
	private Stone createRandomTetrisStone() {
		// Same uniform draw over the 42 TETRIS_-only slots.
		int tetrisIndex = random.nextInt(tetrisChoice.size());
		return create(tetrisChoice.get(tetrisIndex));
	}

	/**
	 * Assembles one Stone for the given type, reading the colour and bonus from the tables and
	 * copying the layout.
	 */
	private Stone create(StoneType type) {
        String color = typeToColor.get(type);
        int bonus = typeToBonus.get(type);
        // This local shadows the field and states the stone's own group, not the current game
        // mode.
        GameType gameType;
        // The prefix test has no underscore: TETRIS_ types are tagged TETRIS, while every other
        // type, EXTRA_ types included, is tagged PENTRIS.
        if (type.name().startsWith("TETRIS")) {
        	gameType = GameType.TETRIS;
        } else {
        	gameType = GameType.PENTRIS;
        }
        // Builds a new list of new Coordinate instances from the templates, so a stone never holds
        // the stored template objects and its cells cannot be shared with later stones.
        List<Coordinate> coordinates = new ArrayList<Coordinate>();
        for (Coordinate coordinate : typeToCoordinates.get(type)) {
            coordinates.add(new Coordinate(coordinate));
        }
        return new Stone(type, color, bonus, gameType, coordinates);
	}

	/**
	 * No check is made; null is accepted and leads to draws from tetrisChoice.
	 */
	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}
	
	/**
	 * Goes through the types in enum declaration order and returns each colour once, in the order
	 * it is first seen. With the current table, where every colour differs, that gives 29 entries.
	 */
	public List<String> getStoneColors() {
		List<String> colors = new ArrayList<String>();
		for (StoneType type : StoneType.values()) {
			// Builds a throwaway stone for each type just to read its colour, so creating a Stone
			// must work for every type.
			String color = create(type).getColor();
			// The contains check keeps the list free of repeats, even if two types are given the
			// same colour.
			if (!colors.contains(color)) {
				colors.add(color);
			}
		}
		return colors;
	}
}
