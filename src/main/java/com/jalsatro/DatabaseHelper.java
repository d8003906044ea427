/*
 * Manages the app's SQLite schema. onCreate builds six fixed tables, and createCeduleTable drops
 * and rebuilds one of four cedule tables whose equipe columns depend on a team count given at run
 * time. columnNames records the columns of the last cedule table built. onUpgrade discards every
 * table, then recreates only the fixed ones, so cedule tables exist only after createCeduleTable
 * runs.
 */
package com.jalsatro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper 
{
	/**
	 * Each array names the columns of the matching table built in onCreate, in the same order,
	 * with _id first.
	 */
	public static final  String    	joueursColumns[] = {"_id","numero","no_depart","no_equipier","nom","prenom","telephone","e_mail"};
	public static final  String    	joueursChechedColumns[] = {"_id","numero","no_depart","no_equipier","nom","prenom","telephone","e_mail"};
	public static final  String    	contraintesColumns[] = {"_id","no_joueur_1","no_equipe_1","no_joueur_2","no_equipe_2","contrainte_equipe","contrainte_depart"};
	public static final  String    	commandesColumns[] = {"_id", "order_id" , "package_name" , "sku" , "time" , "state" , "dev_pay_load" , "max" , "verifier" , "mode" , "gen_epuisees" , "verified_id"};
	public static final  String		dimensionColumns[] = {"_id", "screen_x" , "screen_y" , "dpi" , "status_bar" , "action_bar" , "square_dispo", "pixel_dpi_10" , "dispo" , "scale_factor" , "tablet" };
	public static final  String		paraColumns[] = {"_id", "no_table" , "nbr_parties" , "nbr_departs" , "nbr_equipe_depart" , "nbr_equipe_depart_ancien" , "type" , "type_ancien" , "nbr_joueurs_equipe" , "nbr_joueurs_equipe_ancien" , "nbr_generer" , "etat_print" , "etat_gen" , "max_possible" , "max_atteint" , "complet"};
	
	/**
	 * Hold the CREATE statement last built for each cedule table; being static, they are shared by
	 * all instances and overwritten on each rebuild.
	 */
	private static String			cedule1Sql;
	private static String			cedule2Sql;
	private static String			cedule3Sql;
	private static String			cedule4Sql;

	/**
	 * Columns of the cedule table built by the latest createCeduleTable call; it is cleared at the
	 * start of each call, so tables never mix.
	 */
	List columnNames = new ArrayList();

	public DatabaseHelper( Context context, String name, CursorFactory factory , int version )
	{
		  super( context, name, factory, version );
	}

	/**
	 * Drops cedule_<numero> and recreates it, losing its rows. For example, numeroEquipeDepart 3
	 * and numero 2 give cedule_2 with equipe_1 to equipe_3, each defaulting to -1, and columnNames
	 * becomes _id, no_partie, no_depart, equipe_1, equipe_2, equipe_3.
	 */
	public void createCeduleTable( SQLiteDatabase db , int numeroEquipeDepart , int numero ) 
	{
		// On supprime l'ancienne table 
		
		columnNames.clear();		
		columnNames.add("_id");
		columnNames.add("no_partie");		
		columnNames.add("no_depart");		
		
		switch( numero )
		{
			case 1:
			
				db.execSQL( "DROP TABLE IF EXISTS cedule_1" );
			
				cedule1Sql = "create table cedule_1 (_id integer primary key autoincrement, no_partie INTEGER, no_depart INTEGER";  
			
				// A count of zero or less adds no equipe columns, leaving only the three base
				// columns.
				for( int i = 1 ; i <= numeroEquipeDepart ; i++ )
				{	
					cedule1Sql += " , " + "equipe_" + i+" INTEGER DEFAULT -1" ;
					columnNames.add("equipe_" + i );		
				}
 
				cedule1Sql += " ) ;"; 
				db.execSQL( cedule1Sql );
				break;
			case 2: 
			
				db.execSQL( "DROP TABLE IF EXISTS cedule_2" );
			
				cedule2Sql = "create table cedule_2 (_id integer primary key autoincrement, no_partie INTEGER, no_depart INTEGER";  
			
				for( int i = 1 ; i <= numeroEquipeDepart ; i++ )
				{	
					cedule2Sql += " , " + "equipe_" + i+" INTEGER DEFAULT -1" ;
					columnNames.add("equipe_" + i );		
				}
 
				cedule2Sql += " ) ;"; 
				db.execSQL( cedule2Sql );
				break;
			case 3:
			
				db.execSQL( "DROP TABLE IF EXISTS cedule_3" );
			
				cedule3Sql = "create table cedule_3 (_id integer primary key autoincrement, no_partie INTEGER, no_depart INTEGER";  
			
				for( int i = 1 ; i <= numeroEquipeDepart ; i++ )
				{	
					cedule3Sql += " , " + "equipe_" + i+" INTEGER DEFAULT -1" ;
					columnNames.add("equipe_" + i );		
				}
 
				cedule3Sql += " ) ;"; 
				db.execSQL( cedule3Sql );
				break;
			case 4: 
			
				db.execSQL( "DROP TABLE IF EXISTS cedule_4" );
			
				cedule4Sql = "create table cedule_4 (_id integer primary key autoincrement, no_partie INTEGER, no_depart INTEGER";  
			
				for( int i = 1 ; i <= numeroEquipeDepart ; i++ )
				{	
					cedule4Sql += " , " + "equipe_" + i+" INTEGER DEFAULT -1" ;
					columnNames.add("equipe_" + i ); 		
				}
 
				cedule4Sql += " ) ;"; 
				db.execSQL( cedule4Sql );
				break;
			// Any other numero drops and creates nothing, but columnNames still holds the three
			// base names.
			default : break;
		}
		
	}
	
	/**
	 * Runs once when the database file is first created; the cedule tables are created later by
	 * createCeduleTable.
	 */
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		   // create tables
			db.execSQL( "create table joueurs (_id integer primary key autoincrement, numero INTEGER, no_depart INTEGER, no_equipier INTEGER, nom , prenom , telephone , e_mail );" );
			// joueurs_cheched has the same layout as joueurs. Its nom, prenom, telephone and
			// e_mail columns have no declared type, so SQLite stores values as given.
			db.execSQL( "create table joueurs_cheched (_id integer primary key autoincrement, numero INTEGER, no_depart INTEGER, no_equipier INTEGER, nom , prenom , telephone , e_mail );" );
			db.execSQL( "create table contraintes (_id integer primary key autoincrement, no_joueur_1 INTEGER DEFAULT -1, no_equipe_1 INTEFER DEFAULT -1, no_joueur_2 INTEGER DEFAULT -1, no_equipe_2 INTEGER DEFAULT -1, contrainte_equipe INTEGER DEFAULT -1, contrainte_depart INTEGER DEFAULT -1  );" );
			db.execSQL( "create table commandes (_id integer primary key autoincrement, order_id , package_name , sku , time INTEGER , state INTEGER, dev_pay_load , max , verifier ,mode ,gen_epuisees ,verified_id  );" );
			db.execSQL( "create table dimension (_id integer primary key autoincrement, screen_x INTEGER , screen_y INTEGER , dpi INTEGER , status_bar INTEGER , action_bar INTEGER , square_dispo INTEGER , pixel_dpi_10 INTEGER , dispo INTEGER , scale_factor REAL ,tablet INTEGER );" );
			// A new para row defaults to table 1, zero parties and departs, and four equipes per
			// depart, in both the current and _ancien columns.
			db.execSQL( "create table para (_id integer primary key autoincrement, no_table INTEGER DEFAULT 1, nbr_parties INTEGER DEFAULT 0, nbr_departs INTEGER DEFAULT 0, nbr_equipe_depart INTEGER DEFAULT 4, nbr_equipe_depart_ancien INTEGER DEFAULT 4, type INTEGER DEFAULT 0, type_ancien INTEGER DEFAULT 0, nbr_joueurs_equipe INTEGER DEFAULT 0, nbr_joueurs_equipe_ancien INTEGER DEFAULT 0, nbr_generer , etat_print , etat_gen , max_possible INTEGER DEFAULT 0, max_atteint INTEGER DEFAULT 0, complet INTEGER DEFAULT 0  );" );
    }

	/**
	 * Both version numbers are ignored: every upgrade drops all tables and their data, then
	 * rebuilds them.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase db , int oldVersion , int newVersion ) 
	{		
		 //on upgrade, destroy old
		 db.execSQL( "DROP TABLE IF EXISTS joueurs" );
		 db.execSQL( "DROP TABLE IF EXISTS joueurs_cheched" );
		 db.execSQL( "DROP TABLE IF EXISTS cedule_1" );
		 db.execSQL( "DROP TABLE IF EXISTS cedule_2" );
		 db.execSQL( "DROP TABLE IF EXISTS cedule_3" );
		 db.execSQL( "DROP TABLE IF EXISTS cedule_4" );	
		 db.execSQL( "DROP TABLE IF EXISTS cedule_5" );	
		 db.execSQL( "DROP TABLE IF EXISTS contraintes" );
		 db.execSQL( "DROP TABLE IF EXISTS commandes" );
		 db.execSQL( "DROP TABLE IF EXISTS dimension" );
		 db.execSQL( "DROP TABLE IF EXISTS para" );
		 
		 // The cedule tables stay absent until createCeduleTable runs again.
		 onCreate( db );
	}
}
