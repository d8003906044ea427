/*
 * Stores the data for a team draw in one SQLite database and gives the rest of the app methods to
 * read, insert, update and delete it. The data covers player rows, a second table of checked
 * players, player-pair constraints, parameter rows, screen dimension rows, order rows and up to
 * five schedule tables. Most public methods follow the same steps: close the shared database field
 * if it is open, reassign it from dbHelper.getWritableDatabase(), run one query or write, then
 * close it again, so no open handle is kept between calls. Most failures are caught and printed,
 * and the method then returns its default or partly built result. Cursor rows are mapped to
 * objects by column position, so the column arrays held by DatabaseHelper fix what each index
 * means in every reader below.
 */
package com.jalsatro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared state is limited to the two fields below: dbHelper is created once, and database is
 * replaced by almost every method.
 */
public class TeamDatabase {
    /**
     * The file name and version are passed to DatabaseHelper in the constructor; nothing else in
     * this class reads them.
     */
    private static final String DATABASE_NAME = "equipes_joueurs.db";
    private static final int DATABASE_VERSION = 1;

    private static final String PLAYERS_TABLE_NAME = "joueurs";
    /**
     * getDeparTableName appends a number from 1 to 5 to this prefix to pick one of the schedule
     * tables.
     */
    private static final String CEDULE_TABLE_PREFIX = "cedule_";
    private static final String PARTIE_COLUMN = "no_partie";
    /**
     * In the players table this column holds the player's team number. In the schedule tables
     * addEquipe writes its departNumber argument into it. Several readers sort on it first.
     */
    private static final String TEAM_NUMBER_COLUMN = "no_depart";

    /**
     * This table is read through DatabaseHelper.joueursChechedColumns, but its rows are mapped to
     * Player objects by the same positions 0 to 7 as the players table.
     */
    private static final String CHECKED_PLAYERS_TABLE_NAME = "joueurs_cheched";
    private static final String CONSTRAINTS_TABLE_NAME = "contraintes";
    private static final String PARAMETERS_TABLE_NAME = "para";
    private static final String DIMENSION_TABLE_NAME = "dimension";
    private static final String ORDER_TABLE_NAME = "commandes";

    /**
     * The helper is kept for the life of this object, because every method asks it for a fresh
     * handle.
     */
    DatabaseHelper dbHelper;
    /**
     * This handle is overwritten by nearly every call and left closed afterwards. Code that uses
     * it directly must open it first, and it may find the handle closed by the last call.
     */
    SQLiteDatabase database;

    public TeamDatabase(Context context) {
        // The helper receives the file name, a null third argument and the version, and the
        // constructor opens a writable handle straight away.
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        // This first handle stays open only until the next method call, because every method
        // closes the field before reopening it.
        database = dbHelper.getWritableDatabase();
    }

    public void open() {
        // Reassigns the field without closing the previous handle. The query methods reopen on
        // their own, so they do not rely on this being called first.
        database = dbHelper.getWritableDatabase();
    }

    // ========== PLAYER QUERIES ==========

    public ArrayList getAllJoueurs() {
        // Returns every player row, sorted by no_depart and then no_equipier, so players come
        // grouped by team and in teammate order within each team. An empty table or a failed query
        // yields an empty list, never null.
        ArrayList<Player> joueurs = new ArrayList<>();
        joueurs.clear();
        String orderBy = TEAM_NUMBER_COLUMN + "," + "no_equipier";
        try {
            // Closing first means each call starts from a fresh handle, whatever state the
            // previous call left the field in.
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // The setters below read indices 0 to 7 as id, numero, no_depart, no_equipier, nom,
            // prenom, telephone and e_mail. The order of DatabaseHelper.joueursColumns must stay
            // in step with these positions.
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, null, null, null, null, orderBy);
            // The count check and moveToFirst keep an empty result from entering the do-while,
            // which would otherwise read row 0 of an empty cursor.
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    Player joueur = new Player();
                    joueur.setId(cursor.getInt(0));
                    joueur.setNumero(cursor.getInt(1));
                    joueur.setNoDepart(cursor.getInt(2));
                    joueur.setNoEquipier(cursor.getInt(3));
                    joueur.setNom(cursor.getString(4));
                    joueur.setPrenom(cursor.getString(5));
                    joueur.setTelephone(cursor.getString(6));
                    joueur.setEmail(cursor.getString(7));
                    joueurs.add(joueur);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        // Runs after both the normal path and the catch, so the handle is also closed after a
        // printed error.
        if (database.isOpen()) {
            database.close();
        }
        return joueurs;
    }

    public boolean joueurExists(Player player) {
        // A failed query leaves recordCount at 0, so an error reads the same as "no such player".
        int recordCount = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // The match needs both nom and prenom to be equal. Id, numero and team are ignored, so
            // any stored row with the same two names counts, including the player's own row.
            String[] whereValues = new String[]{player.getNom(), player.getPrenom()};
            // The two names are passed as bound arguments rather than joined into the SQL text, so
            // quotes in a name do not change the statement.
            String whereClause = "nom" + " =? and " + "prenom" + " =?";
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, whereClause, whereValues, null, null, null);
            recordCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        if (recordCount != 0) {
            return true;
        }
        return false;
    }

    public ArrayList getAllNumeros() {
        // Collects only the numero column (index 1) of every player, in ascending numero order.
        // Duplicate numbers are kept as they are, and an empty table gives an empty list.
        ArrayList<Integer> joueurs = new ArrayList<>();
        joueurs.clear();
        String orderBy = "numero";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    joueurs.add(cursor.getInt(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR NUMERO" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return joueurs;
    }

    public boolean equipierExists(Player player) {
        // Tells whether the slot made of team no_depart and position no_equipier is already taken
        // by any row. If the player is already stored, its own row counts.
        int playerCount = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // Both values are ints taken from the Player, so they are joined straight into the SQL
            // text; for team 4 and position 2 the clause reads no_depart=4 AND no_equipier=2.
            String whereClause = TEAM_NUMBER_COLUMN + "=" + player.getNoDepart() + " AND " + "no_equipier" + "=" + player.getNoEquipier();
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, whereClause, null, null, null, null);
            playerCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        if (playerCount != 0) {
            return true;
        }
        return false;
    }

    public int getNbrJoueurDansEquipe(int noDepart) {
        // Counts the players whose no_depart equals the given team. For example, three rows with
        // no_depart 4 give 3. An empty team and a failed query both give 0.
        int playerCount = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = TEAM_NUMBER_COLUMN + "=" + noDepart;
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, whereClause, null, null, null, null);
            playerCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans getNbrJoueurDansEquipe" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return playerCount;
    }

    /**
     * Inserts a new player row. _id is not put, so the id held by the Player object is ignored and
     * the table assigns the row's key. No duplicate check is done here; joueurExists and
     * equipierExists are separate calls.
     */
    public void addJoueur(Player player) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("numero", player.getNumero());
            values.put(TEAM_NUMBER_COLUMN, player.getNoDepart());
            values.put("no_equipier", player.getNoEquipier());
            values.put("nom", player.getNom());
            values.put("prenom", player.getPrenom());
            values.put("telephone", player.getTelephone());
            values.put("e_mail", player.getEmail());
            // The row id returned by insert is discarded, so the caller cannot learn the new key
            // from this method. getLastJoueur does not return it either, because it sorts by team.
            database.insert(PLAYERS_TABLE_NAME, null, values);
            // This close runs on success, and the isOpen check after the try then does nothing. On
            // an exception only the later check closes the handle.
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Overwrites all seven data columns of the row whose _id equals player.getId(). If no row has
     * that id, nothing changes and no error is reported. Constraint rows and schedule rows that
     * hold the player's old team are left as they are; updateConstraintTeams and updateAllDeparts
     * handle those.
     */
    public void updateJoueur(Player player) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("numero", player.getNumero());
            values.put(TEAM_NUMBER_COLUMN, player.getNoDepart());
            values.put("no_equipier", player.getNoEquipier());
            values.put("nom", player.getNom());
            values.put("prenom", player.getPrenom());
            values.put("telephone", player.getTelephone());
            values.put("e_mail", player.getEmail());
            String updateWhere = "_id" + " =?";
            // The id is turned into a string because update takes its where arguments as a String
            // array.
            String[] whereValues = new String[]{String.valueOf(player.getId())};
            database.update(PLAYERS_TABLE_NAME, values, updateWhere, whereValues);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Removes the row whose _id matches the player. Constraint rows that name this player's numero
     * stay until deleteConstraintsOfJoueur is called.
     */
    public void deleteJoueur(Player player) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            long id = player.getId();
            // The id is a long joined straight into the clause, for example "_id=12".
            database.delete(PLAYERS_TABLE_NAME, "_id" + "=" + id, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Empties the players table only. Checked players, constraints, parameters and schedule tables
     * keep their rows.
     */
    public void deleteAllJoueurs() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(PLAYERS_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Counts rows by loading every column of every player and asking the cursor for its size.
     */
    public int getJoueursCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = DatabaseHelper.joueursColumns;
            cursor = database.query(PLAYERS_TABLE_NAME, columns, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        // The cursor is closed after the try rather than inside it, so this line relies on the
        // query having returned a cursor.
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return count;
    }

    /**
     * Uses the same team-then-teammate sort as getAllJoueurs and takes the last row. That is the
     * player with the highest no_depart and, within that team, the highest no_equipier, not the
     * row inserted most recently. For example, rows (team 2, pos 1), (3, 1) and (3, 2) return (3,
     * 2). An empty table or a failure returns null.
     */
    public Player getLastJoueur() {
        Player joueur = null;
        String orderBy = TEAM_NUMBER_COLUMN + "," + "no_equipier";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, null, null, null, null, orderBy);
            // moveToLast is used instead of moveToFirst, so only one row is mapped.
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToLast()) {
                joueur = new Player();
                joueur.setId(cursor.getInt(0));
                joueur.setNumero(cursor.getInt(1));
                joueur.setNoDepart(cursor.getInt(2));
                joueur.setNoEquipier(cursor.getInt(3));
                joueur.setNom(cursor.getString(4));
                joueur.setPrenom(cursor.getString(5));
                joueur.setTelephone(cursor.getString(6));
                joueur.setEmail(cursor.getString(7));
            } else {
                joueur = null;
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return joueur;
    }

    /**
     * Tells whether any other stored player already has the name that duplicateIn carries. It
     * loads every row with the same nom and prenom, then returns true as soon as one row's id
     * differs from originalJoueur's id.
     */
    public boolean isDuplicateJoueur(Player duplicateIn, Player originalJoueur) {
        ArrayList joueurs = new ArrayList<>();
        joueurs.clear();
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "nom" + " =? and " + "prenom" + " =?";
            // The names come from duplicateIn, but the ids are compared against originalJoueur. An
            // edited player whose row is the only match (same id) therefore does not count as a
            // duplicate of itself.
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, whereClause, new String[]{duplicateIn.getNom(), duplicateIn.getPrenom()}, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    Player joueur = new Player();
                    joueur.setId(cursor.getInt(0));
                    joueur.setNumero(cursor.getInt(1));
                    joueur.setNoDepart(cursor.getInt(2));
                    joueur.setNoEquipier(cursor.getInt(3));
                    joueur.setNom(cursor.getString(4));
                    joueur.setPrenom(cursor.getString(5));
                    joueur.setTelephone(cursor.getString(6));
                    joueur.setEmail(cursor.getString(7));
                    joueurs.add(joueur);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        if (joueurs.size() != 0) {
            for (int i = 0; i < joueurs.size(); i++) {
                // Example: originalJoueur has id 7 and the name matches rows 7 and 12. Row 7 is
                // skipped and row 12 makes the method return true. If only row 7 matches, the loop
                // ends and the method returns false.
                if (((Player) joueurs.get(i)).getId() != originalJoueur.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same row mapping as getAllJoueurs, but sorted by nom and then prenom, so players with the
     * same surname are ordered by given name.
     */
    public ArrayList getAllJoueursByName() {
        ArrayList<Player> joueurs = new ArrayList<>();
        joueurs.clear();
        String orderBy = "nom" + "," + "prenom";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    Player joueur = new Player();
                    joueur.setId(cursor.getInt(0));
                    joueur.setNumero(cursor.getInt(1));
                    joueur.setNoDepart(cursor.getInt(2));
                    joueur.setNoEquipier(cursor.getInt(3));
                    joueur.setNom(cursor.getString(4));
                    joueur.setPrenom(cursor.getString(5));
                    joueur.setTelephone(cursor.getString(6));
                    joueur.setEmail(cursor.getString(7));
                    joueurs.add(joueur);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return joueurs;
    }

    /**
     * Reads the checked-player table with the same positional mapping as the players table, in
     * team-then-teammate order. A failure returns whatever was built so far, and usually an empty
     * list.
     */
    public ArrayList getAllJoueursChecked() {
        ArrayList<Player> joueurs = new ArrayList<>();
        joueurs.clear();
        String orderBy = TEAM_NUMBER_COLUMN + "," + "no_equipier";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(CHECKED_PLAYERS_TABLE_NAME, DatabaseHelper.joueursChechedColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    Player joueur = new Player();
                    joueur.setId(cursor.getInt(0));
                    joueur.setNumero(cursor.getInt(1));
                    joueur.setNoDepart(cursor.getInt(2));
                    joueur.setNoEquipier(cursor.getInt(3));
                    joueur.setNom(cursor.getString(4));
                    joueur.setPrenom(cursor.getString(5));
                    joueur.setTelephone(cursor.getString(6));
                    joueur.setEmail(cursor.getString(7));
                    joueurs.add(joueur);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from getAllJoueursChecked : " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return joueurs;
    }

    /**
     * Copies the seven data fields of a Player into the checked table. _id is not carried over, so
     * a checked row gets its own key, separate from the player row it came from.
     */
    public void addJoueurChecked(Player player) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("numero", player.getNumero());
            values.put(TEAM_NUMBER_COLUMN, player.getNoDepart());
            values.put("no_equipier", player.getNoEquipier());
            values.put("nom", player.getNom());
            values.put("prenom", player.getPrenom());
            values.put("telephone", player.getTelephone());
            values.put("e_mail", player.getEmail());
            database.insert(CHECKED_PLAYERS_TABLE_NAME, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from addJoueurChecked : " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Empties the checked table only; the players table is not touched.
     */
    public void deleteAllJoueursChecked() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(CHECKED_PLAYERS_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from deleteAllJoueurChecked : " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Counts checked rows the same way getJoueursCount counts players, by loading them and reading
     * the cursor size.
     */
    public int getJoueursCountChecked() {
        Cursor cursor = null;
        int count = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = DatabaseHelper.joueursChechedColumns;
            cursor = database.query(CHECKED_PLAYERS_TABLE_NAME, columns, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from getJoueursCountChecked : " + e);
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return count;
    }

    // ========== CONSTRAINT QUERIES ==========

    public boolean hasConstraint(Player checkJoueur1, Player checkJoueur2) {
        // First narrows the table to constraints that name checkJoueur1's numero on either side,
        // then scans them for a row whose two player numbers are the pair in either order. The
        // result is false when there are no rows, no match or an error.
        boolean hasConstraint = false;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_joueur_1" + "=" + checkJoueur1.getNumero() + " OR " + "no_joueur_2" + "=" + checkJoueur1.getNumero();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                hasConstraint = false;
                boolean hasMoreRecords;
                do {
                    // Index 1 is no_joueur_1 and index 3 is no_joueur_2, the same columns
                    // addConstraint fills from each player's numero.
                    int joueur1 = cursor.getInt(1);
                    int joueur2 = cursor.getInt(3);
                    // Example: a stored row (5, 9) checked with players 9 and 5 fails this test
                    // but passes the next one. Once the flag is set to true, no later row resets
                    // it.
                    if (joueur1 == checkJoueur1.getNumero() && joueur2 == checkJoueur2.getNumero()) {
                        hasConstraint = true;
                    }
                    if (joueur1 == checkJoueur2.getNumero() && joueur2 == checkJoueur1.getNumero()) {
                        hasConstraint = true;
                    }
                    if (joueur2 == checkJoueur1.getNumero() && joueur1 == checkJoueur2.getNumero()) {
                        hasConstraint = true;
                    }
                    if (joueur2 == checkJoueur2.getNumero() && joueur1 == checkJoueur1.getNumero()) {
                        hasConstraint = true;
                    }
                    hasMoreRecords = cursor.moveToNext();
                } while (hasMoreRecords);
            } else {
                hasConstraint = false;
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return hasConstraint;
    }

    /**
     * Stores one pair together with each player's current no_depart as its team column, and the
     * two int flags exactly as given. No check against hasConstraint is made, so the same pair can
     * be stored twice.
     */
    public void addConstraint(Player joueur1, Player joueur2, int teamConstraint, int teamDepartConstraint) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("no_joueur_1", joueur1.getNumero());
            values.put("no_equipe_1", joueur1.getNoDepart());
            values.put("no_joueur_2", joueur2.getNumero());
            values.put("no_equipe_2", joueur2.getNoDepart());
            values.put("contrainte_equipe", teamConstraint);
            values.put("contrainte_depart", teamDepartConstraint);
            // The readers in this class map this row by position: index 0 is _id, then
            // no_joueur_1, no_equipe_1, no_joueur_2, no_equipe_2, contrainte_equipe and
            // contrainte_depart at 1 to 6.
            database.insert(CONSTRAINTS_TABLE_NAME, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * After a player has moved team, this rewrites the team column next to that player's numero in
     * every constraint that names them. Rows are found by originalJoueur's numero, and the new
     * team comes from newJoueur's no_depart.
     */
    public void updateConstraintTeams(Player originalJoueur, Player newJoueur) {
        ArrayList<ScoreHolder> constraints = new ArrayList<>();
        constraints.clear();
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_joueur_1" + "=" + originalJoueur.getNumero() + " OR " + "no_joueur_2" + "=" + originalJoueur.getNumero();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    ScoreHolder contrainte = new ScoreHolder();
                    contrainte.setFirst(cursor.getInt(0));
                    contrainte.setSecond(cursor.getInt(1));
                    contrainte.setThird(cursor.getInt(2));
                    contrainte.setFourth(cursor.getInt(3));
                    contrainte.setFifth(cursor.getInt(4));
                    contrainte.setSixth(cursor.getInt(5));
                    contrainte.setSeventh(cursor.getInt(6));
                    constraints.add(contrainte);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        // The update loop runs outside the try, on the handle the try left open. It writes all six
        // data columns back, not only the changed one.
        for (ScoreHolder contrainte : constraints) {
            ContentValues values = new ContentValues();
            // Example: row _id 4 holds (12, team 3, 20, team 5). With original numero 12 and new
            // no_depart 6, it becomes (12, 6, 20, 5). Only team columns change; a changed numero
            // is not written to the player-number columns.
            if (contrainte.getSecond() == originalJoueur.getNumero()) {
                contrainte.setThird(newJoueur.getNoDepart());
            }
            if (contrainte.getFourth() == originalJoueur.getNumero()) {
                contrainte.setFifth(newJoueur.getNoDepart());
            }
            values.put("no_joueur_1", contrainte.getSecond());
            values.put("no_equipe_1", contrainte.getThird());
            values.put("no_joueur_2", contrainte.getFourth());
            values.put("no_equipe_2", contrainte.getFifth());
            values.put("contrainte_equipe", contrainte.getSixth());
            values.put("contrainte_depart", contrainte.getSeventh());
            String updateWhere = "_id" + " =?";
            String[] whereValues = new String[]{String.valueOf(contrainte.getFirst())};
            database.update(CONSTRAINTS_TABLE_NAME, values, updateWhere, whereValues);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Deletes by the key that the readers store through setFirst, which is column 0, the _id.
     */
    public void deleteConstraint(ScoreHolder contrainte) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            long id = contrainte.getFirst();
            database.delete(CONSTRAINTS_TABLE_NAME, "_id" + "=" + id, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Removes every constraint that names the player's numero on either side, so both directions
     * of a pair are removed together.
     */
    public void deleteConstraintsOfJoueur(Player deleteJoueur) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_joueur_1" + "=" + deleteJoueur.getNumero() + " OR " + "no_joueur_2" + "=" + deleteJoueur.getNumero();
            database.delete(CONSTRAINTS_TABLE_NAME, whereClause, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Empties the constraints table and leaves players and schedules as they are.
     */
    public void deleteAllConstraints() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(CONSTRAINTS_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Counts all constraint rows by loading them and reading the cursor size.
     */
    public int getConstraintsCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = DatabaseHelper.contraintesColumns;
            cursor = database.query(CONSTRAINTS_TABLE_NAME, columns, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return count;
    }

    /**
     * Counts constraints that name the player on either side. A row with the same numero on both
     * sides matches the OR once, so it counts once.
     */
    public int getConstraintsCountForJoueur(Player checkJoueur) {
        int recordCount = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_joueur_1" + "=" + checkJoueur.getNumero() + " OR " + "no_joueur_2" + "=" + checkJoueur.getNumero();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, whereClause, null, null, null, null);
            recordCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return recordCount;
    }

    /**
     * Returns the largest number of constraints that touch any one team named in a constraint. For
     * each row it counts how many rows hold that row's first team or its second team, on either
     * side, and keeps the maximum. The two nested scans make this quadratic in the number of rows.
     */
    public int getMaxConstraints() {
        int maxCount = 0;
        ArrayList<ScoreHolder> contraintes = new ArrayList<>();
        contraintes.clear();
        String orderBy = "no_joueur_1" + "," + "no_joueur_2";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    ScoreHolder contrainte = new ScoreHolder();
                    contrainte.setFirst(cursor.getInt(0));
                    contrainte.setSecond(cursor.getInt(1));
                    contrainte.setThird(cursor.getInt(2));
                    contrainte.setFourth(cursor.getInt(3));
                    contrainte.setFifth(cursor.getInt(4));
                    contrainte.setSixth(cursor.getInt(5));
                    contrainte.setSeventh(cursor.getInt(6));
                    contraintes.add(contrainte);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        // Highest number of constraints involving a single team
        for (ScoreHolder contrainte : contraintes) {
            // Example: rows with teams (1,2), (1,3) and (2,3) give team 1 two rows, team 2 two
            // rows and team 3 two rows, so the result is 2. A row naming the same team on both
            // sides counts once, because the test uses OR. An empty table returns 0.
            int teamNumber = contrainte.getThird();
            int recordCount1 = 0;
            Iterator iterator1 = contraintes.iterator();
            while (iterator1.hasNext()) {
                ScoreHolder c2 = (ScoreHolder) iterator1.next();
                if (c2.getThird() == teamNumber || c2.getFifth() == teamNumber) {
                    recordCount1++;
                }
            }
            maxCount = Math.max(maxCount, recordCount1);
            int teamNumber2 = contrainte.getFifth();
            int recordCount2 = 0;
            Iterator iterator2 = contraintes.iterator();
            while (iterator2.hasNext()) {
                ScoreHolder c3 = (ScoreHolder) iterator2.next();
                if (c3.getThird() == teamNumber2 || c3.getFifth() == teamNumber2) {
                    recordCount2++;
                }
            }
            maxCount = Math.max(maxCount, recordCount2);
        }
        if (database.isOpen()) {
            database.close();
        }
        return maxCount;
    }

    /**
     * Counts the distinct no_depart values among players. The sort does not affect the result, and
     * an empty table gives 0.
     */
    public int getNbrEquipes() {
        ArrayList equipes = new ArrayList<>();
        equipes.clear();
        String orderBy = TEAM_NUMBER_COLUMN + "," + "no_equipier";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    // contains compares boxed Integers with equals, so the same team number on
                    // several rows is added only once.
                    if (!equipes.contains(cursor.getInt(2))) {
                        equipes.add(cursor.getInt(2));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return equipes.size();
    }

    /**
     * For each constraint naming the player, it collects the team columns (indices 2 and 4) that
     * differ from the player's own no_depart. The list holds team numbers, not player numbers, and
     * may repeat a team.
     */
    public ArrayList getConstraintPartners(Player checkJoueur) {
        ArrayList<Integer> partners = new ArrayList<>();
        partners.clear();
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_joueur_1" + "=" + checkJoueur.getNumero() + " OR " + "no_joueur_2" + "=" + checkJoueur.getNumero();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    int partner1 = cursor.getInt(2);
                    int partner2 = cursor.getInt(4);
                    // Example: a player in team 3 with rows having teams (3,5), (7,3) and (3,3)
                    // gives [5, 7]. If the stored team no longer matches the player's current
                    // team, both columns of that row are added.
                    if (partner1 != checkJoueur.getNoDepart()) {
                        partners.add(partner1);
                    }
                    if (partner2 != checkJoueur.getNoDepart()) {
                        partners.add(partner2);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return partners;
    }

    public ArrayList getAllConstraints() {
        // Returns every constraint as a ScoreHolder with the seven columns in setFirst to
        // setSeventh order, sorted by the two player numbers.
        ArrayList<ScoreHolder> contraintes = new ArrayList<>();
        contraintes.clear();
        String orderBy = "no_joueur_1" + "," + "no_joueur_2";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(CONSTRAINTS_TABLE_NAME, DatabaseHelper.contraintesColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    ScoreHolder contrainte = new ScoreHolder();
                    contrainte.setFirst(cursor.getInt(0));
                    contrainte.setSecond(cursor.getInt(1));
                    contrainte.setThird(cursor.getInt(2));
                    contrainte.setFourth(cursor.getInt(3));
                    contrainte.setFifth(cursor.getInt(4));
                    contrainte.setSixth(cursor.getInt(5));
                    contrainte.setSeventh(cursor.getInt(6));
                    contraintes.add(contrainte);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return contraintes;
    }

    // ========== PARAMETER, DIMENSION AND ORDER QUERIES ==========

    public boolean paraExists(int tableNumber) {
        // Tells whether a parameter row exists for the given no_table value. It returns false
        // straight from the catch on any failure, before the close steps below.
        Cursor cursor;
        int recordCount;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_table=" + tableNumber;
            cursor = database.query(PARAMETERS_TABLE_NAME, DatabaseHelper.paraColumns, whereClause, null, null, null, null);
            recordCount = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans checkParaExiste" + e);
            return false;
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return recordCount > 0;
    }

    /**
     * Maps fields B to P of AccessCodes onto the parameter columns. Field A is not written; it is
     * the _id that updateParameters uses to find the row. Nothing stops a second row with the same
     * no_table from being added.
     */
    public void addParameters(AccessCodes paramsIn) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("no_table", paramsIn.getValueB());
            values.put("nbr_parties", paramsIn.getValueC());
            values.put("nbr_departs", paramsIn.getValueD());
            values.put("nbr_equipe_depart", paramsIn.getValueE());
            values.put("nbr_equipe_depart_ancien", paramsIn.getValueF());
            values.put("type", paramsIn.getValueG());
            values.put("type_ancien", paramsIn.getValueH());
            values.put("nbr_joueurs_equipe", paramsIn.getValueI());
            values.put("nbr_joueurs_equipe_ancien", paramsIn.getValueJ());
            // The three code fields go into nbr_generer, etat_print and etat_gen, and
            // getParameters reads these back as strings at indices 10 to 12.
            values.put("nbr_generer", paramsIn.getFirstCode());
            values.put("etat_print", paramsIn.getSecondCode());
            values.put("etat_gen", paramsIn.getThirdCode());
            values.put("max_possible", paramsIn.getValueN());
            values.put("max_atteint", paramsIn.getValueO());
            values.put("complet", paramsIn.getValueP());
            database.insert(PARAMETERS_TABLE_NAME, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans addPara" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Writes the same fifteen columns as addParameters, including no_table, to the row whose _id
     * equals getValueA(). A value of A that matches no row changes nothing.
     */
    public void updateParameters(AccessCodes paramsIn) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("no_table", paramsIn.getValueB());
            values.put("nbr_parties", paramsIn.getValueC());
            values.put("nbr_departs", paramsIn.getValueD());
            values.put("nbr_equipe_depart", paramsIn.getValueE());
            values.put("nbr_equipe_depart_ancien", paramsIn.getValueF());
            values.put("type", paramsIn.getValueG());
            values.put("type_ancien", paramsIn.getValueH());
            values.put("nbr_joueurs_equipe", paramsIn.getValueI());
            values.put("nbr_joueurs_equipe_ancien", paramsIn.getValueJ());
            values.put("nbr_generer", paramsIn.getFirstCode());
            values.put("etat_print", paramsIn.getSecondCode());
            values.put("etat_gen", paramsIn.getThirdCode());
            values.put("max_possible", paramsIn.getValueN());
            values.put("max_atteint", paramsIn.getValueO());
            values.put("complet", paramsIn.getValueP());
            String updateWhere = "_id" + " =?";
            String[] whereValues = new String[]{String.valueOf(paramsIn.getValueA())};
            database.update(PARAMETERS_TABLE_NAME, values, updateWhere, whereValues);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans updatePara" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Reads the parameter rows for one no_table value into a new AccessCodes. If several rows
     * share that number, the loop overwrites the object each time, so the last row in cursor order
     * wins. No match returns the fresh object with its default values rather than null.
     */
    public AccessCodes getParameters(int tableNumber) {
        AccessCodes params = new AccessCodes();
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String whereClause = "no_table=" + tableNumber;
            Cursor cursor = database.query(PARAMETERS_TABLE_NAME, DatabaseHelper.paraColumns, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    params.setValueA(cursor.getInt(0));
                    params.setValueB(cursor.getInt(1));
                    params.setValueC(cursor.getInt(2));
                    params.setValueD(cursor.getInt(3));
                    params.setValueE(cursor.getInt(4));
                    params.setValueF(cursor.getInt(5));
                    params.setValueG(cursor.getInt(6));
                    params.setValueH(cursor.getInt(7));
                    params.setValueI(cursor.getInt(8));
                    params.setValueJ(cursor.getInt(9));
                    // Indices 10 to 12 are read as strings and every other index as an int, in the
                    // same order that addParameters writes them.
                    params.setFirstCode(cursor.getString(10));
                    params.setSecondCode(cursor.getString(11));
                    params.setThirdCode(cursor.getString(12));
                    params.setValueN(cursor.getInt(13));
                    params.setValueO(cursor.getInt(14));
                    params.setValueP(cursor.getInt(15));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return params;
    }

    /**
     * Empties the parameter table for every table number at once.
     */
    public void deleteAllParameters() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(PARAMETERS_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from delete all para : " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Appends a new dimension row on each call instead of replacing the old one. getLastDimension
     * then takes the row with the highest _id, and older rows stay until deleteAllDimensions runs.
     */
    public void addDimension(GameSettings dimensionIn) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("screen_x", dimensionIn.getScreenWidth());
            values.put("screen_y", dimensionIn.getScreenHeight());
            values.put("dpi", dimensionIn.getScreenDpi());
            values.put("status_bar", dimensionIn.getStatusBarHeight());
            values.put("action_bar", dimensionIn.getActionBarHeight());
            values.put("square_dispo", dimensionIn.getSquareSize());
            values.put("pixel_dpi_10", dimensionIn.getMargin());
            values.put("dispo", dimensionIn.getContentHeight());
            // The scale is read back with getFloat at index 9, so its fractional part is kept.
            values.put("scale_factor", dimensionIn.getScale());
            values.put("tablet", dimensionIn.getTablet());
            database.insert(DIMENSION_TABLE_NAME, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    public GameSettings getLastDimension() {
        // Returns the newest dimension row by _id. An empty table or a failure returns a new
        // GameSettings with its default values.
        GameSettings dimension = new GameSettings();
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // Sorting by _id and moving to the last row picks the highest key, which is the latest
            // insert when keys grow with each insert.
            Cursor cursor = database.query(DIMENSION_TABLE_NAME, DatabaseHelper.dimensionColumns, null, null, null, null, "_id");
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToLast()) {
                // Index 0 of dimensionColumns is read into setId. Every following setter is one
                // column later than the matching getter in addDimension, so insert and read must
                // stay aligned through that column list.
                dimension.setId(cursor.getInt(0));
                dimension.setScreenWidth(cursor.getInt(1));
                dimension.setScreenHeight(cursor.getInt(2));
                dimension.setScreenDpi(cursor.getInt(3));
                dimension.setStatusBarHeight(cursor.getInt(4));
                dimension.setActionBarHeight(cursor.getInt(5));
                dimension.setSquareSize(cursor.getInt(6));
                dimension.setMargin(cursor.getInt(7));
                dimension.setContentHeight(cursor.getInt(8));
                dimension.setScale(cursor.getFloat(9));
                dimension.setTablet(cursor.getInt(10));
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return dimension;
    }

    /**
     * Empties the dimension table; the next getLastDimension then returns default values.
     */
    public void deleteAllDimensions() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(DIMENSION_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Inserts one order row with every AppInfo field, including order_id. time is stored as a Long
     * and state as an Integer, matching the getLong and getInt reads in getLastOrder.
     */
    public void addOrder(AppInfo commande) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("order_id", commande.getOrderId());
            values.put("package_name", commande.getPackageName());
            values.put("sku", commande.getSku());
            values.put("time", Long.valueOf(commande.getTime()));
            values.put("state", Integer.valueOf(commande.getState()));
            values.put("dev_pay_load", commande.getDevPayLoad());
            values.put("max", commande.getMax());
            values.put("verifier", commande.getVerifier());
            values.put("mode", commande.getMode());
            values.put("gen_epuisees", commande.getGenEpuisees());
            values.put("verified_id", commande.getVerifiedId());
            database.insert(ORDER_TABLE_NAME, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Rewrites every column except order_id, so the order_id stays as it was first inserted. The
     * row is chosen by getId() as its _id.
     */
    public void updateOrder(AppInfo commande) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("package_name", commande.getPackageName());
            values.put("sku", commande.getSku());
            values.put("time", Long.valueOf(commande.getTime()));
            values.put("state", Integer.valueOf(commande.getState()));
            values.put("dev_pay_load", commande.getDevPayLoad());
            values.put("max", commande.getMax());
            values.put("verifier", commande.getVerifier());
            values.put("mode", commande.getMode());
            values.put("gen_epuisees", commande.getGenEpuisees());
            values.put("verified_id", commande.getVerifiedId());
            String updateWhere = "_id" + " =?";
            String[] whereValues = new String[]{String.valueOf(commande.getId())};
            database.update(ORDER_TABLE_NAME, values, updateWhere, whereValues);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans updateCommande" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns the order row with the highest _id, mapped by position 0 to 11. An empty table
     * returns a new AppInfo rather than null.
     */
    public AppInfo getLastOrder() {
        AppInfo commande = new AppInfo();
        String orderBy = "_id";
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query(ORDER_TABLE_NAME, DatabaseHelper.commandesColumns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToLast()) {
                commande.setId(cursor.getInt(0));
                commande.setOrderId(cursor.getString(1));
                commande.setPackageName(cursor.getString(2));
                commande.setSku(cursor.getString(3));
                commande.setTime(cursor.getLong(4));
                commande.setState(cursor.getInt(5));
                commande.setDevPayLoad(cursor.getString(6));
                commande.setMax(cursor.getString(7));
                commande.setVerifier(cursor.getString(8));
                commande.setMode(cursor.getString(9));
                commande.setGenEpuisees(cursor.getString(10));
                commande.setVerifiedId(cursor.getString(11));
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans getCommandeLast " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return commande;
    }

    /**
     * Empties the orders table.
     */
    public void deleteAllOrders() {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(ORDER_TABLE_NAME, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Counts order rows by loading them and reading the cursor size.
     */
    public int getOrdersCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = DatabaseHelper.commandesColumns;
            cursor = database.query(ORDER_TABLE_NAME, columns, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR " + e);
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return count;
    }

    // ========== DEPART TABLE QUERIES ==========

    private String getDeparTableName(int cedule) {
        // Maps 1 to 5 onto cedule_1 to cedule_5. Any other value, including 0 or a negative
        // number, falls back to cedule_1; for example, 7 returns "cedule_1". Out-of-range callers
        // therefore read and write the first schedule table.
        switch (cedule) {
            case 1:
                return CEDULE_TABLE_PREFIX + 1;
            case 2:
                return CEDULE_TABLE_PREFIX + 2;
            case 3:
                return CEDULE_TABLE_PREFIX + 3;
            case 4:
                return CEDULE_TABLE_PREFIX + 4;
            case 5:
                return CEDULE_TABLE_PREFIX + 5;
            default:
                return CEDULE_TABLE_PREFIX + 1;
        }
    }

    public int getDepartCount(int tableNumber) {
        // Unlike the other counters, this one returns -1 on failure, so a missing or unreadable
        // table can be told apart from an empty one.
        String tableName = getDeparTableName(tableNumber);
        Cursor cursor = null;
        int count = 0;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // The columns come from dbHelper.columnNames, a list held by the helper, so the result
            // depends on the helper's current contents.
            String[] columns = (String[]) dbHelper.columnNames.toArray(new String[dbHelper.columnNames.size()]);
            cursor = database.query(tableName, columns, null, null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans getDepartCount" + e);
            return -1;
        }
        cursor.close();
        if (database.isOpen()) {
            database.close();
        }
        return count;
    }

    /**
     * Builds the starts of one round (no_partie = partie) of a schedule table, ordered by
     * team number, and attaches each start's players. The rows are mapped as follows: column 0
     * goes to best score, column 1 to total score and column 2 to rank. If the read fails partway,
     * the catch keeps whatever was built so far, and that partial list is returned.
     */
    public ArrayList getDeparts(int partie, int teamsPerDepart, int cedule) {
        String tableName = getDeparTableName(cedule);
        ArrayList<TeamScores> departs = new ArrayList<>();
        ArrayList<Integer> equipe = new ArrayList<>();
        ArrayList<Player> joueurs = new ArrayList<>();
        equipe.clear();
        departs.clear();
        joueurs.clear();
        Cursor playerCursor = null;
        // partie is an int, so it is concatenated directly into the where clause without a
        // bound argument.
        String whereClause = PARTIE_COLUMN + "=" + partie;
        // Sorting by round and then no_depart gives the starts of the round in team-number order.
        String orderBy = PARTIE_COLUMN + "," + TEAM_NUMBER_COLUMN;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = (String[]) dbHelper.columnNames.toArray(new String[dbHelper.columnNames.size()]);
            // The where clause keeps only the rows of the requested round.
            Cursor cursor = database.query(tableName, columns, whereClause, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                try {
                    do {
                        TeamScores depart = new TeamScores();
                        depart.setBestScore(cursor.getInt(0));
                        depart.setTotalScore(cursor.getInt(1));
                        depart.setRank(cursor.getInt(2));
                        for (int i = 0; i < teamsPerDepart; i++) {
                            // Team numbers start at column 3, after the three fixed columns.
                            // Reading teamsPerDepart of them assumes the table has at least that many
                            // equipe_N columns.
                            equipe.add(cursor.getInt(i + 3));
                        }
                        // The same equipe list is cleared after each row and filled again for the
                        // next one.
                        depart.addTeamNumbers(equipe);
                        departs.add(depart);
                        equipe.clear();
                        joueurs.clear();
                    } while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
            }
            cursor.close();
            playerCursor = null;
            // Second phase: for each start, it queries the players of every team number it holds,
            // in teammate order, and gathers them into one list in the order of the team numbers.
            // For example, a start with teams [4, 9] gets team 4's players followed by team 9's.
            for (int i = 0; i < departs.size(); i++) {
                joueurs.clear();
                for (int j = 0; j < ((TeamScores) departs.get(i)).getTeamNumbers().size(); j++) {
                    // The team number is an Integer read from the start, joined into the SQL text
                    // as, for example, "no_depart=4".
                    String playerWhereClause = TEAM_NUMBER_COLUMN + "=" + ((TeamScores) departs.get(i)).getTeamNumbers().get(j);
                    String playerOrderBy = "no_equipier";
                    playerCursor = database.query(PLAYERS_TABLE_NAME, DatabaseHelper.joueursColumns, playerWhereClause, null, null, null, playerOrderBy);
                    if (playerCursor != null && playerCursor.getCount() != 0 && playerCursor.moveToFirst()) {
                        try {
                            do {
                                Player joueur = new Player();
                                joueur.setId(playerCursor.getInt(0));
                                joueur.setNumero(playerCursor.getInt(1));
                                joueur.setNoDepart(playerCursor.getInt(2));
                                joueur.setNoEquipier(playerCursor.getInt(3));
                                joueur.setNom(playerCursor.getString(4));
                                joueur.setPrenom(playerCursor.getString(5));
                                joueur.setTelephone(playerCursor.getString(6));
                                joueur.setEmail(playerCursor.getString(7));
                                joueurs.add(joueur);
                            } while (playerCursor.moveToNext());
                        } finally {
                            playerCursor.close();
                        }
                    }
                    // A team with no players leaves an empty cursor, closed here as well.
                    playerCursor.close();
                }
                // If a start has no team numbers, the inner loop never runs and playerCursor is
                // still null at this line.
                playerCursor.close();
                playerCursor = null;
                ((TeamScores) departs.get(i)).addPlayers(joueurs);
            }
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans getDepart " + e);
        }
        if (database.isOpen()) {
            database.close();
        }
        return departs;
    }

    public void deleteAllEquipes(int cedule) {
        // Clears every row of the chosen schedule table but keeps the table itself, so addEquipe
        // can refill it.
        String tableName = getDeparTableName(cedule);
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            database.delete(tableName, null, null);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans deleteAllEquipes" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Delegates the table layout to dbHelper.createCeduleTable, passing tableNumber through. It is
     * called on a handle opened just for this, and any failure is only logged.
     */
    public void createDepartTable(int teamsPerDepart, int tableNumber) {
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            // The open handle is passed to the helper, so the table is created on the same
            // connection that is closed just after.
            dbHelper.createCeduleTable(database, teamsPerDepart, tableNumber);
        } catch (Exception e) {
            System.out.println("DATABASE ERROR from creerTableDepart" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Inserts one start row into the chosen schedule. The argument named departNumber is stored in
     * the no_depart column.
     */
    public void addEquipe(int partie, int departNumber, List equipes, int cedule) {
        String tableName = getDeparTableName(cedule);
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PARTIE_COLUMN, partie);
            values.put(TEAM_NUMBER_COLUMN, departNumber);
            // Team columns are numbered from 1. The list [4, 9, 2] fills equipe_1=4, equipe_2=9
            // and equipe_3=2. A list longer than the table's equipe columns makes the insert fail,
            // so no row is added. A non-Integer element throws at the cast, and the catch prints
            // it.
            for (int i = 0; i < equipes.size(); i++) {
                values.put("equipe_" + (i + 1), (Integer) equipes.get(i));
            }
            database.insert(tableName, null, values);
            database.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR dans addEquipe" + e);
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Moves every reference to the original player's team, in every row of one schedule table,
     * over to the new player's team number. Only the first teamsPerDepart equipe_N columns of each
     * row are read and checked. A row that holds the old team in two cells gets two separate
     * updates.
     */
    public void updateAllDeparts(Player originalJoueur, Player newJoueur, int teamsPerDepart, int cedule) {
        String tableName = getDeparTableName(cedule);
        ArrayList departs = new ArrayList<>();
        ArrayList equipe = new ArrayList<>();
        equipe.clear();
        departs.clear();
        String orderBy = PARTIE_COLUMN + "," + TEAM_NUMBER_COLUMN;
        try {
            if (database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
            String[] columns = (String[]) dbHelper.columnNames.toArray(new String[dbHelper.columnNames.size()]);
            Cursor cursor = database.query(tableName, columns, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                do {
                    // Column 0 is stored through setHoleCount and later used as the _id in the
                    // update where clause. The code therefore treats the first selected column as
                    // the row key.
                    RoundScores departEntry = new RoundScores();
                    equipe.clear();
                    departEntry.setHoleCount(cursor.getInt(0));
                    departEntry.setBestScore(cursor.getInt(1));
                    departEntry.setTotalPar(cursor.getInt(2));
                    for (int i = 0; i < teamsPerDepart; i++) {
                        equipe.add(cursor.getInt(i + 3));
                    }
                    departEntry.addScores(equipe);
                    departs.add(departEntry);
                    equipe.clear();
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("DATABASE ERROR updateAllDeparts" + e);
        }
        // Second phase, run outside the try on the handle still open from it. Each matching cell
        // is updated with its own statement.
        Iterator iterator = departs.iterator();
        while (iterator.hasNext()) {
            RoundScores depart = (RoundScores) iterator.next();
            for (int i = 0; i < depart.getScores().size(); i++) {
                // Example: a row whose teams are [3, 8, 3], with original team 3 and new team 6,
                // gets equipe_1 set to 6 and then equipe_3 set to 6, in two updates on the same
                // _id.
                if (((Integer) depart.getScores().get(i)).intValue() == originalJoueur.getNoDepart()) {
                    ContentValues values = new ContentValues();
                    values.put("equipe_" + (i + 1), newJoueur.getNoDepart());
                    database.update(tableName, values, "_id" + " =?", new String[]{String.valueOf(depart.getHoleCount())});
                }
            }
        }
        if (database.isOpen()) {
            database.close();
        }
    }
}
