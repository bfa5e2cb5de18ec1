/*
 * Builds the Global Params form inside a GlobalFrame and lays it out. CreateControls shrinks the
 * frame's font to 8 points, installs a DialogLayout sized 220 by 180, and sizes the frame to that
 * area plus its borders. It then adds each label, text field, button and check box, placing every
 * one with setShape. The OK and Cancel buttons and both branching check boxes send their actions
 * to the frame. The controls are kept in package fields so other classes in the package can reach
 * them.
 */
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

import javax.swing.JCheckBox;

public class DlgGlobal {

	public DlgGlobal ( GlobalFrame parent ) { m_Parent = parent; }

	/**
	 * Returns false and changes nothing when it has already run or has no parent. Otherwise it
	 * returns true once every control is added, so a second call cannot add the controls twice.
	 */
	public boolean CreateControls() {

		if ( m_fInitialized || m_Parent == null ) { return false; }

		if ( ( m_Parent instanceof Container ) == false ) { return false; }

		// Emulate Windows use of dialog template's font's values
        Font   OldFnt    = m_Parent.getFont();
        if ( OldFnt != null ) {
        	// Only the size changes; the font's name and style are kept. With no font set, the
        	// frame keeps its default.
        	Font   NewFnt    = new Font( OldFnt.getName(), OldFnt.getStyle(), 8 );
			m_Parent.setFont( NewFnt );
        }

		m_Layout  = new DialogLayout ( m_Parent, 220, 180 );
		m_Parent.setLayout( m_Layout );

		// addNotify creates the native peer so that getInsets below reports the frame's real
		// border widths; before a peer exists the insets can be zero.
		m_Parent.addNotify();

		final Dimension size    = m_Layout.getDialogSize();
		final Insets    insets  = m_Parent.getInsets();
		// The borders are added around the layout area. For example, a 330 by 270 dialog size with
		// insets of 4 left, 4 right, 23 top and 4 bottom gives a frame of 338 by 297.
		m_Parent.setSize( insets.left + size.width + insets.right,
						  insets.top + size.height + insets.bottom  );

		// layout the controls

		IDOK = new Button( "OK" );
		m_Parent.add( IDOK );
		// The arguments are x, y, width and height, in the same units as the 220 by 180 given to
		// DialogLayout.
		m_Layout.setShape( IDOK, 106, 159, 50, 14 );
		// The frame itself handles the OK click, so it must already implement ActionListener.
		IDOK.addActionListener( m_Parent );

		IDCANCEL = new Button( "Cancel" );
		m_Parent.add( IDCANCEL );
		m_Layout.setShape( IDCANCEL, 163, 159, 50, 14 );
		IDCANCEL.addActionListener( m_Parent );

		IDC_STATIC1 = new Label( "Output Filename" , Label.LEFT );
		m_Parent.add( IDC_STATIC1 );
		m_Layout.setShape( IDC_STATIC1, 10, 12, 57, 10 );

		IDC_EDFILENAME = new TextField();
		m_Parent.add( IDC_EDFILENAME );
		m_Layout.setShape( IDC_EDFILENAME, 66, 10, 64, 14 );

		IDC_STATIC2 = new Label( "(.midi extension added by Curvaceous)" , Label.LEFT );
		m_Parent.add( IDC_STATIC2 );
		m_Layout.setShape( IDC_STATIC2, 10, 27, 137, 11 );

		IDC_EDNUMTRACKS = new TextField();
		m_Parent.add( IDC_EDNUMTRACKS );
		m_Layout.setShape( IDC_EDNUMTRACKS, 54, 44, 27, 14 );

		IDC_STATIC3 = new Label( "No. of tracks" , Label.LEFT );
		m_Parent.add( IDC_STATIC3 );
		m_Layout.setShape( IDC_STATIC3, 10, 46, 42, 9 );

		IDC_CHKRHYTHMBRANCH = new JCheckBox( "Rhythm Branching" );
		m_Parent.add( IDC_CHKRHYTHMBRANCH );
		m_Layout.setShape( IDC_CHKRHYTHMBRANCH, 21, 89, 95, 10 );
		// The check box's toggles also go to the frame, the same listener as the buttons.
		IDC_CHKRHYTHMBRANCH.addActionListener( m_Parent );

		IDC_STATIC4 = new Label( "Maximum deviation" , Label.LEFT );
		m_Parent.add( IDC_STATIC4 );
		m_Layout.setShape( IDC_STATIC4, 10, 107, 66, 10 );

		IDC_EDRMAXDEV = new TextField();
		m_Parent.add( IDC_EDRMAXDEV );
		m_Layout.setShape( IDC_EDRMAXDEV, 76, 105, 21, 14 );
		// Both deviation and end point fields start disabled; nothing in this method enables them.
		IDC_EDRMAXDEV.setEnabled( false );

		IDC_EDRENDPOINT = new TextField();
		m_Parent.add( IDC_EDRENDPOINT );
		m_Layout.setShape( IDC_EDRENDPOINT, 76, 127, 21, 14 );
		IDC_EDRENDPOINT.setEnabled( false );

		IDC_STATIC5 = new Label( "End point" , Label.LEFT );
		m_Parent.add( IDC_STATIC5 );
		m_Layout.setShape( IDC_STATIC5, 39, 129, 31, 10 );

		IDC_CHKPITCHBRANCH = new JCheckBox( "Pitch Branching" );
		m_Parent.add( IDC_CHKPITCHBRANCH );
		m_Layout.setShape( IDC_CHKPITCHBRANCH, 144, 89, 75, 10 );
		IDC_CHKPITCHBRANCH.addActionListener( m_Parent );

		IDC_EDPMAXDEV = new TextField();
		m_Parent.add( IDC_EDPMAXDEV );
		m_Layout.setShape( IDC_EDPMAXDEV, 182, 105, 25, 14 );
		IDC_EDPMAXDEV.setEnabled( false );

		IDC_EDPENDPOINT = new TextField();
		m_Parent.add( IDC_EDPENDPOINT );
		m_Layout.setShape( IDC_EDPENDPOINT, 182, 127, 25, 14 );
		IDC_EDPENDPOINT.setEnabled( false );

		IDC_STATIC6 = new Label( "Maximum deviation" , Label.LEFT );
		m_Parent.add( IDC_STATIC6 );
		m_Layout.setShape( IDC_STATIC6, 118, 108, 61, 10 );

		IDC_STATIC7 = new Label( "End point" , Label.LEFT );
		m_Parent.add( IDC_STATIC7 );
		m_Layout.setShape( IDC_STATIC7, 147, 129, 31, 10 );

		IDC_EDTEMPO = new TextField();
		m_Parent.add( IDC_EDTEMPO );
		m_Layout.setShape( IDC_EDTEMPO, 182, 10, 25, 14 );

		IDC_STATIC9 = new Label( "Tempo" , Label.LEFT );
		m_Parent.add( IDC_STATIC9 );
		m_Layout.setShape( IDC_STATIC9, 155, 12, 23, 9 );

		// Sets the guard flag and returns true in one step.
		return m_fInitialized = true;
	}

    // package protected fields

    GlobalFrame m_Parent       = null;
	/**
	 * Stays false until CreateControls finishes, and blocks any later call.
	 */
	boolean m_fInitialized   = false;
	DialogLayout m_Layout;

    // Control Identifiers

	Button IDOK;
	Button IDCANCEL;
	Label IDC_STATIC1;
	TextField IDC_EDFILENAME;
	Label IDC_STATIC2;
	TextField IDC_EDNUMTRACKS;
	Label IDC_STATIC3;
	JCheckBox IDC_CHKRHYTHMBRANCH;
	Label IDC_STATIC4;
	TextField IDC_EDRMAXDEV;
	TextField IDC_EDRENDPOINT;
	Label IDC_STATIC5;
	JCheckBox IDC_CHKPITCHBRANCH;
	TextField IDC_EDPMAXDEV;
	TextField IDC_EDPENDPOINT;
	Label IDC_STATIC6;
	Label IDC_STATIC7;
	Label IDC_STATIC8;
	TextField IDC_EDTEMPO;
	Label IDC_STATIC9;
}
