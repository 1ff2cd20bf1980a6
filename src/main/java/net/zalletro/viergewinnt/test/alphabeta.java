/*
 * Plays four-in-a-row on the console on a 7x7 grid C indexed [column][row], row 0 at the bottom,
 * with +1 for the user's X, -1 for the computer's O and 0 empty. Each turn main reads a column,
 * drops X, tests it with bewertung, then runs min, which alternates with max as an alpha-beta
 * search that places and clears stones in the shared C and leaves the root column in besterzug.
 */
package net.zalletro.viergewinnt.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class alphabeta
{
	public static int inf = 10000;
	public static int limit = 12;
	public static int besterzug = -1;
	public static int stellungswert = 0;
	public static byte[][] C = new byte[7][7];
	static BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

	public static void ausgabe()
	{
		for (int x = 0; x < 7; x++)
			System.out.print(x + " ");
		System.out.println();
		for (int y = 6; y >= 0; y--)
		{
			for (int x = 0; x < 7; x++)
				switch (C[x][y])
				{
				case -1:
					System.out.print("O ");
					break;
				case +1:
					System.out.print("X ");
					break;
				default:
					System.out.print("_ ");
					break;
				}
			System.out.println();
		}

	}

	/**
	 * Counts matching stones running away from (x,y) on each line, only downward vertically since
	 * nothing lies above the newest stone. Three neighbours plus the stone make four, so it
	 * returns S*inf; X at (0,0)-(2,0) and a new X at (3,0) counts 3 leftward, giving +10000.
	 */
	public static int bewertung(int x, int y)
	{
		int k, x1, y1;
		byte S = C[x][y];

		k = 0;
		for (y1 = y - 1; y1 >= 0; y1--)
			if (C[x][y1] == S)
				k++;
			else
				break;
		if (k >= 3)
			return (S * inf);

		k = 0;
		for (x1 = x - 1; x1 >= 0; x1--)
			if (C[x1][y] == S)
				k++;
			else
				break;
		for (x1 = x + 1; x1 < 7; x1++)
			if (C[x1][y] == S)
				k++;
			else
				break;
		if (k >= 3)
			return (S * inf);

		k = 0;
		for (x1 = x - 1, y1 = y - 1; x1 >= 0 && y1 >= 0; x1--, y1--)
			if (C[x1][y1] == S)
				k++;
			else
				break;
		for (x1 = x + 1, y1 = y + 1; x1 < 7 && y1 < 7; x1++, y1++)
			if (C[x1][y1] == S)
				k++;
			else
				break;
		if (k >= 3)
			return (S * inf);

		k = 0;
		for (x1 = x + 1, y1 = y - 1; x1 < 7 && y1 >= 0; x1++, y1--)
			if (C[x1][y1] == S)
				k++;
			else
				break;
		for (x1 = x - 1, y1 = y + 1; x1 >= 0 && y1 < 7; x1--, y1++)
			if (C[x1][y1] == S)
				k++;
			else
				break;
		if (k >= 3)
			return (S * inf);

		return 0;
	}

	public static int max(int alpha, int beta, int tiefe)
	{
		int x, y, wert;

		// stellungswert stays 0 here, so only wins found within limit plies score nonzero.
		if (tiefe == limit)
			return stellungswert;

		for (x = 0; x < 7; x++)
		{
			// The empty body stops y at the lowest empty row; y reaching 7 means the column is
			// full.
			for (y = 0; y < 7 && C[x][y] != 0; y++) // finde freien Eintrag in Spalte
				;
			if (y == 7)
				continue; // Spalte ist voll
			C[x][y] = 1; // ins  Feld eintragen
			if (bewertung(x, y) == inf) // Aktion ok?
			{
				// C is shared, so the trial stone must be cleared before returning.
				C[x][y] = 0;
				if (tiefe == 0)
					besterzug = x;
				return inf; // unmittelbarer Gewinn
			}
			wert = min(alpha, beta, tiefe + 1);
			if (wert > alpha)
			{
				alpha = wert; // besserer Zug?
				if (tiefe == 0)
					besterzug = x;
			}
			C[x][y] = 0; // Rückgängigmachen
			// A cutoff: the opponent already has a better option, so remaining columns cannot
			// matter.
			if (alpha >= beta)
				return beta; // Kuerzung
		}
		return alpha;
	}

	public static int min(int alpha, int beta, int tiefe)
	{
		int x, y, wert;

		if (tiefe == limit)
			return stellungswert;

		for (x = 0; x < 7; x++)
		{
			for (y = 0; y < 7 && C[x][y] != 0; y++)
				;
			if (y == 7)
				continue; // Spalte ist voll
			C[x][y] = -1; // ins Feld eintragen
			if (bewertung(x, y) == -inf) // Aktion ok?
			{
				C[x][y] = 0;
				if (tiefe == 0)
					besterzug = x;
				return -inf; // unmittelbarer Gewinn
			}
			wert = max(alpha, beta, tiefe + 1);
			if (wert < beta)
			{
				beta = wert; // besserer Zug?
				if (tiefe == 0)
					besterzug = x;
			}
			C[x][y] = 0; // Rückgängigmachen
			if (alpha >= beta)
				return alpha; // Kuerzung
		}
		return beta;
	}

	public static void main(String[] argv)
	{
		int x, y;
		boolean ende = false;

		for (x = 0; x < 7; x++)
			for (y = 0; y < 7; y++)
				C[x][y] = 0;

		C[3][0] = -1;
		alphabeta.ausgabe();

		while (!ende)
		{
			try
			{
				String line = input.readLine();
				x = Integer.parseInt(line);
				System.err.println(line+ " " + x);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			for (y = 0; y < 7 && C[x][y] != 0; y++)
				;
			if (y == 7)
				continue;

			C[x][y] = 1;
			if (bewertung(x, y) == inf) // X hat gewonnen
			{
				alphabeta.ausgabe();
				break;
			}

			// A result of -inf means O can force a win, and besterzug holds the column that starts
			// it.
			if (min(-inf, inf, 0) == -inf)
			{
				ende = true;
				x = besterzug;
			} else
				do
					x = (int) (Math.floor(7.0 * Math.random()));
				while (C[x][6] != 0); // Spalte ist voll

			// The chosen column always has a free slot, so this scan stops below 7.
			for (y = 0; y < 7 && C[x][y] != 0; y++)
				;
			C[x][y] = -1;

			alphabeta.ausgabe();
		}
	}
};
