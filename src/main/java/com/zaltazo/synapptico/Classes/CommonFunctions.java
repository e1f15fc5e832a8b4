package com.zaltazo.synapptico.Classes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class CommonFunctions {

	/**
	 * MEASUREMENT CONVERSION
	 */

	public static float getPixelsFromDip(float dipUnits) {
		// Needs Globals.mCommonFunctionsApi to be set first. Example: 10 dip at density 2.0 gives
		// 20 px.
		return dipUnits * Globals.mCommonFunctionsApi.getDensity();
	}

	/**
	 * RANDOMIZE THE ARRAY IN PLACE
	 */
	public static ArrayList<?> randomizeArray(ArrayList<?> array) {

		// Shuffles in place and returns the same list. It makes 5 × size random swaps, and a swap
		// is a no-op when both indices match.
		int arraySize = array.size();

		// Do not bother with short arrays
		if (arraySize < 2) {
			return array;
		}

		int randomIndex1, randomIndex2;
		Object valueBuf;

		for (int i = 0; i < arraySize * 5; i++) {
			randomIndex1 = Globals.mRandom.nextInt(arraySize);
			randomIndex2 = Globals.mRandom.nextInt(arraySize);

			valueBuf = array.get(randomIndex1);
			((ArrayList<Object>) array).set(randomIndex1, array.get(randomIndex2));
			((ArrayList<Object>) array).set(randomIndex2, valueBuf);
		}

		return array;
	}

	/**
	 * Get comma separated Integer array
	 * 
	 * @param ints
	 *            The array
	 * @return String in the format "123,456,789,...".
	 */
	public static String getCommaSeparatedIntegerArray(final ArrayList<Integer> ints) {
		StringBuilder result = new StringBuilder();
		// An empty list gives "".
		for (int i = 0; i < ints.size(); i++) {
			if (i != 0) {
				result.append(",");
			}
			result.append(Integer.toString(ints.get(i)));
		}
		return result.toString();
	}

	/**
	 * Get comma separated String array
	 * 
	 * @param strings
	 *            The array
	 * @return String in the format "test1,test2,test3,...".
	 */
	public static String getCommaSeparatedStringArray(final ArrayList<String> strings) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < strings.size(); i++) {
			if (i != 0) {
				result.append(",");
			}
			result.append(strings.get(i));
		}
		return result.toString();
	}

	public static Texture getTextureFromByteArray(byte[] data) {
		try {
			// Decodes encoded image bytes. On any failure it prints the stack trace and returns
			// null.
			Pixmap pixmap = new Pixmap(data, 0, data.length);
			Texture texture = new Texture(pixmap);
			pixmap.dispose();
			return texture;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Texture getTextureFromByteArray(byte[] data, int width, int height) {
		try {
			// Builds a blank RGBA8888 texture of width × height, or returns null on failure.
			Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
			Texture texture = new Texture(pixmap);
			pixmap.dispose();
			return texture;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Eval formula string and return value
	 */
	public static double eval(final String str) {
		// Recursive-descent evaluator. ^ binds tighter than unary minus and is right-associative:
		// "-2^2" = -4, "2^3^2" = 512.
		return new Object() {
			// pos starts at -1 because parse() advances once before reading. A ch of -1 marks the
			// end of input.
			int pos = -1, ch;

			void nextChar() {
				ch = (++pos < str.length()) ? str.charAt(pos) : -1;
			}

			boolean eat(int charToEat) {
				while (ch == ' ') {
					nextChar();
				}
				if (ch == charToEat) {
					nextChar();
					return true;
				}
				return false;
			}

			double parse() {
				nextChar();
				double x = parseExpression();
				// Input left unconsumed after a full expression is an error, e.g. "2 3".
				if (pos < str.length()) {
					throw new RuntimeException("Unexpected: " + (char) ch);
				}
				return x;
			}

			// Grammar:
			// expression = term | expression `+` term | expression `-` term
			// term = factor | term `*` factor | term `/` factor
			// factor = `+` factor | `-` factor | `(` expression `)` | number |
			// functionName factor | factor `^` factor

			double parseExpression() {
				double x = parseTerm();
				for (;;) {
					if (eat('+')) {
						x += parseTerm(); // addition
					} else if (eat('-')) {
						x -= parseTerm(); // subtraction
					} else {
						return x;
					}
				}
			}

			double parseTerm() {
				double x = parseFactor();
				for (;;) {
					if (eat('*')) {
						x *= parseFactor(); // multiplication
					} else if (eat('/')) {
						// Double division, so dividing by zero yields Infinity or NaN instead of
						// throwing.
						x /= parseFactor(); // division
					} else {
						return x;
					}
				}
			}

			double parseFactor() {
				if (eat('+')) {
					return parseFactor(); // unary plus
				}
				if (eat('-')) {
					return -parseFactor(); // unary minus
				}

				double x;
				int startPos = this.pos;
				if (eat('(')) { // parentheses
					x = parseExpression();
					eat(')');
				} else if ((ch >= '0' && ch <= '9') || ch == '.') { // numbers
					// Dots are gathered freely, so "1.2.3" reaches Double.parseDouble and throws
					// NumberFormatException.
					while ((ch >= '0' && ch <= '9') || ch == '.') {
						nextChar();
					}
					x = Double.parseDouble(str.substring(startPos, this.pos));
				} else if (ch >= 'a' && ch <= 'z') { // functions
					while (ch >= 'a' && ch <= 'z') {
						nextChar();
					}
					String func = str.substring(startPos, this.pos);
					// The argument is a single factor: "sqrt 4+1" = 3, while "sqrt 4^2" = 4.
					x = parseFactor();
					if (func.equals("sqrt")) {
						x = Math.sqrt(x);
					} else if (func.equals("sin")) {
						// Trig functions take degrees: "sin 90" = 1.0.
						x = Math.sin(Math.toRadians(x));
					} else if (func.equals("cos")) {
						x = Math.cos(Math.toRadians(x));
					} else if (func.equals("tan")) {
						x = Math.tan(Math.toRadians(x));
					} else {
						throw new RuntimeException("Unknown function: " + func);
					}
				} else {
					throw new RuntimeException("Unexpected: " + (char) ch);
				}

				if (eat('^')) {
					x = Math.pow(x, parseFactor()); // exponentiation
				}

				return x;
			}
		}.parse();
	}

	/**
	 * Appends a dot to numbers made only of the digits 6, 8 and 9 that contain
	 * at least one 6 or 9.
	 */
	public static String getStringWithDotFromNumber(int num) {
		// 69 gives "69.", 868 gives "868.", and 88 stays "88". Negatives never qualify because of
		// the '-'.
		String numberString = Integer.toString(num);
		boolean onlySixesOrNines = true;
		int sixOrNineOccurences = 0;

		for(char ch: numberString.toCharArray()) {
			if (!('9' == ch || '6' == ch || '8' == ch)) {
				onlySixesOrNines = false;
				break;
			} else if ('9' == ch || '6' == ch) {
				sixOrNineOccurences++;
			}
		}

		if (onlySixesOrNines && sixOrNineOccurences > 0) {
			numberString += ".";
		}

		return numberString;
	}

	/**
	 * RANDOMIZE THE INTEGER ARRAY
	 */
	public static int[] getRandomizedArray(int arrayLength) {

		// Returns 1..arrayLength shuffled. A length of 0 gives an empty array, and a negative
		// length throws.
		int[] arrayBuf = new int[arrayLength];

		for (int i = 0; i < arrayLength; i++) {
			arrayBuf[i] = i + 1;
		}

		int randomIndex1, randomIndex2, valueBuf;
		for (int i = 0; i < arrayLength * 5; i++) {

			randomIndex1 = Globals.mRandom.nextInt(arrayLength);
			randomIndex2 = Globals.mRandom.nextInt(arrayLength);

			valueBuf = arrayBuf[randomIndex1];
			arrayBuf[randomIndex1] = arrayBuf[randomIndex2];
			arrayBuf[randomIndex2] = valueBuf;
		}

		return arrayBuf;
	}

	/**
	 * RANDOMIZE THE INTEGER ARRAY
	 */
	public static int[] getRandomizedArray(int arrayLength, int startNum) {

		// Returns startNum..startNum+arrayLength-1 shuffled, e.g. (3, 10) gives a permutation of
		// 10, 11, 12.
		int[] arrayBuf = new int[arrayLength];

		for (int i = 0; i < arrayLength; i++) {
			arrayBuf[i] = i + startNum;
		}

		int randomIndex1, randomIndex2, valueBuf;
		for (int i = 0; i < arrayLength * 5; i++) {

			randomIndex1 = Globals.mRandom.nextInt(arrayLength);
			randomIndex2 = Globals.mRandom.nextInt(arrayLength);

			valueBuf = arrayBuf[randomIndex1];
			arrayBuf[randomIndex1] = arrayBuf[randomIndex2];
			arrayBuf[randomIndex2] = valueBuf;
		}

		return arrayBuf;
	}

	/**
	 * Make an array longer by concatenating it to itself
	 * 
	 * @param sourceArr
	 *            Array to replicate and make longer
	 * @param newTimes
	 *            How longer should the array be.
	 */
	public static ArrayList<Integer> makeArrayLonger(ArrayList<Integer> sourceArr, int newTimes) {
		// [1,2] with newTimes=3 gives [1,2,1,2,1,2]. newTimes ≤ 0 gives an empty list, and the
		// source is left unchanged.
		ArrayList<Integer> resultArray = new ArrayList<Integer>();

		int addCount = 0;
		while (addCount < newTimes) {
			for (Integer element : sourceArr) {
				resultArray.add(element);
			}
			addCount++;
		}

		return resultArray;
	}

	/**
	 * PLAY SOUND
	 */
	public static void playSound(Sound sound) {
		// Sounds play only while the global playSound setting is on.
		if (Globals.playSound) {
			sound.play();
		}
	}

	/**
	 * PLAY SOUND
	 * 
	 * @param volume
	 *            Volume passed to the sound.
	 */
	public static void playSound(Sound sound, float volume) {
		if (Globals.playSound) {
			sound.play(volume);
		}
	}
}
