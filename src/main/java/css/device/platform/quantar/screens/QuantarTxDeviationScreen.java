package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ValidationUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 *
 *This class implements the tx deviation alignment screen for the 
 * Quantar device.
 * 
 */
public class QuantarTxDeviationScreen extends JPanel
   implements 
         CssConstants,
         CssErrorCodes,
         DeviceErrorCodes,
     ActionListener,
   QuantarAlignable
{
   /** Filename of this class */
   public static final String FILE = "QuantarTxDeviationScreen";
   
   /** Minimum transmit deviation value in HZ.s */
   private double TX_MIN_DEVIATION = 1820;
   /** Maximum transmit deviation value in HZ.s */
   private double TX_MAX_DEVIATION = 10000;
    
   /** Deviation text field default value */
   private final String DEVIATION_DEFAULT = " ";
   /** Current Frequency default value */
   private final String CURRENT_FREQUENCY_DEFAULT = " ";
   /** Key on status default value */
   private final String KEY_ON_STATUS_DEFAULT = " ";
   
   /** tuning dekeyed string */
   private final String DEKEY_STRING = "Station Is Currently Dekeyed";
   /** tuning keyed up on string */
   private final String KEYED_ON_STRING = "Keyed Up On ";
   
    /** Title of the frequency 1 border */
   private final String c_titleFrequency1Border =
         "Frequency 1";
   /** Title of the frequency 2 border */
   private final String c_titleFrequency2Border =
         "Frequency 2";
   /** Title of the frequency 3 border */
   private final String c_titleFrequency3Border =
         "Frequency 3";
   /** Title of the frequency 4 border */
   private final String c_titleFrequency4Border =
         "Frequency 4";
   /** Frequency 1 button label */
   private final String c_frequency1BtnLabel =
         "Key On Freq1";
   /** Frequency 2 button label */
   private final String c_frequency2BtnLabel =
         "Key On Freq2";
   /** Frequency 3 button label */
   private final String c_frequency3BtnLabel =
         "Key On Freq3";
   /** Frequency 4 button label */
   private final String c_frequency4BtnLabel =
         "Key On Freq4";
   /** Frequency deviation label */
   private final String c_frequencyDeviationString =
         "Deviation (kHz)";
   /** current deviation label */
   private final String c_currentDeviationString =
         "Current Deviation";
   /** current frequency label */
   private final String c_currentFrequencyString =
         "Current Frequency (MHz)";
   /** key on status label */
   private final String c_keyOnStatusString =
         "Key On Status";
   /** Save button label */
   private final String c_saveBtnString =
         "Save";
   /** Dekey button label */
   private final String c_dekeyBtnString =
         "Dekey";
   
   /** data object for communication */
   private DataObject m_dataObject;
   /** Frequency 1 deviation title label */
   private JLabel m_frequency1DeviationLbl;
   /** Frequency 2 deviation title label */
   private JLabel m_frequency2DeviationLbl;
   /** Frequency 3 deviation title label */
   private JLabel m_frequency3DeviationLbl;
   /** Frequency 4 deviation title label */
   private JLabel m_frequency4DeviationLbl;
   /** Frequency 1 deviation text field */
   public JTextField m_freq1DeviationTFld;
   /** Frequency 2 deviation text field */
   public JTextField m_freq2DeviationTFld;
   /** Frequency 3 deviation text field */
   public JTextField m_freq3DeviationTFld;
   /** Frequency 4 deviation text field */
   public JTextField m_freq4DeviationTFld;
   /** Frequency 1 key button */
   public JButton m_freq1KeyBtn;
   /** Frequency 2 key button */
   public JButton m_freq2KeyBtn;
   /** Frequency 3 key button */
   public JButton m_freq3KeyBtn;
   /** Frequency 4 key button */
   public JButton m_freq4KeyBtn;
   /** Init button */
   public JButton m_initBtn;
   /** Current deviation 1 status label */
   public JLabel m_currentDeviation1Lbl;
   /** Current deviation 2 status label */
   public JLabel m_currentDeviation2Lbl;
   /** Current deviation 3 status label */
   public JLabel m_currentDeviation3Lbl;
   /** Current deviation 4 status label */
   public JLabel m_currentDeviation4Lbl;
   /** Frequency status value label */
   public JLabel m_currentDeviation1ValueLbl;
   /** Frequency status value label */
   public JLabel m_currentDeviation2ValueLbl;
   /** Frequency status value label */
   public JLabel m_currentDeviation3ValueLbl;
   /** Frequency status value label */
   public JLabel m_currentDeviation4ValueLbl;
   /** Current frequency status label */
   public JLabel m_currentFreqLbl;
   /** Frequency status value label */
   public JLabel m_currentFreqValueLbl;
   /** Key on status status label */
   public JLabel m_keyOnStatusLbl;
   /** Key on status status value label */
   public JLabel m_keyOnStatusValueLbl;
   /** Save button */
   public JButton m_saveBtn;
   /** Dekey button */
   public JButton m_dekeyBtn;
   
   /** top level window */
   private UIInternalFrame m_window;
   /** parent panel */
   private JPanel mainPanel;
   /** child panel for Frequency 1 information */
   private JPanel freq1Panel;
   /** child panel for Frequency 2 information */
   private JPanel freq2Panel;
   /** child panel for Frequency 3 information */
   private JPanel freq3Panel;
   /** child panel for Frequency 4 information */
   private JPanel freq4Panel;
   /** freq on status panel */
   private JPanel freqStatusPanel;
   /** button panel */
   private JPanel buttonPanel;
   /** init failure panel */
   private JPanel m_initFailurePanel;
   /** text area part of the init failure panel */
   private JTextArea m_initFailureTextArea;
   
   /**
    * Focus is moved here after each deviation read so it does not stay on a field that may now be
    * disabled.
    */
   private JComponent m_tabParent = null;
   /** Command values for save button action */
   Object[] m_saveCommandValue = new Object[]
            { null,null,null,null };
   /** alignment in progress */
   private boolean m_isAlignmentInProgressFlag = false;
   /** main screen handle */
   private QuantarAlignmentScreen m_screenHandle = null;
  
   /**
    * Constructor
    */
   public QuantarTxDeviationScreen(QuantarAlignmentScreen screenHandle)
   {
      // Only the handle is stored. Every component, m_window and m_tabParent stay null until
      // buildScreen runs, so the other public methods must not be called before it.
      Audit.audit(1009, FILE, "Enter "+FILE);
      m_screenHandle = screenHandle;
      Audit.audit(1010, FILE, "Exit "+FILE);
   }
   /**
    * Builds the screen components and registers their status bar help.
    */
   public void buildScreen (UIInternalFrame window,
           StatusBarListener statusBarListener,
         JComponent tabParent)
   {
       Audit.audit(1009, FILE, 
                  "Enter buildScreen "+
                  "g_window" + window +
                  "g_statusBarListener"+statusBarListener);
  
      // The window is needed by every lock, unlock and error dialog call in this class.
      m_window =  window;
    m_tabParent = tabParent;

      mainPanel = new JPanel();
      freq1Panel = new JPanel();
      freq2Panel = new JPanel();
      freq3Panel = new JPanel();
      freq4Panel = new JPanel();
      freqStatusPanel = new JPanel();
      m_initFailurePanel = new JPanel();
      buttonPanel = new JPanel();
       
      m_frequency1DeviationLbl =
            new JLabel();
       
      m_frequency2DeviationLbl =
            new JLabel();
      
      m_frequency3DeviationLbl =
            new JLabel();
      
      m_frequency4DeviationLbl =
            new JLabel();
      
      m_freq1DeviationTFld = new JTextField();
       
      m_freq2DeviationTFld = new JTextField();
      
      m_freq3DeviationTFld = new JTextField();
      
      m_freq4DeviationTFld = new JTextField();
       
      m_currentDeviation1Lbl =  new JLabel();
      
      m_currentDeviation2Lbl =  new JLabel();
      
      m_currentDeviation3Lbl =  new JLabel();
      
      m_currentDeviation4Lbl =  new JLabel();
      
      m_currentDeviation1ValueLbl =  new JLabel();
       
      m_currentDeviation2ValueLbl =  new JLabel();
       
      m_currentDeviation3ValueLbl =  new JLabel();
       
      m_currentDeviation4ValueLbl =  new JLabel();
       
      m_freq1KeyBtn = new JButton();
      
      m_freq2KeyBtn = new JButton();
      
      m_freq3KeyBtn = new JButton();
      
      m_freq4KeyBtn = new JButton();
      
      m_initBtn = new JButton();
       
      m_currentFreqLbl =  new JLabel();
       
      m_currentFreqValueLbl =  new JLabel();
       
      m_keyOnStatusLbl =  new JLabel();
       
      m_keyOnStatusValueLbl =  new JLabel();
       
      m_saveBtn = new JButton();
       
      m_dekeyBtn = new JButton();
      
      // main parent panel
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.setBorder(new EtchedBorder());
      // The height fits four 80-pixel frequency panels and two 50-pixel panels, 420 in all. Fixing
      // all three sizes keeps the layout from resizing.
      mainPanel.setPreferredSize(new Dimension(410, 450));
      mainPanel.setMinimumSize(new Dimension(410, 450));
      mainPanel.setMaximumSize(new Dimension(410, 450));
      
      // transmit generator panel for frequency 1
      freq1Panel.setLayout(new GridBagLayout());
      freq1Panel.setBorder(new TitledBorder(
                  c_titleFrequency1Border));
      freq1Panel.setPreferredSize(
               new Dimension(375, 80));
      freq1Panel.setMinimumSize(
                  new Dimension(375, 80));
      freq1Panel.setMaximumSize(
                  new Dimension(375, 80));
      
      // title label for frequency 1 deviation text field
      m_frequency1DeviationLbl.setText(
               c_frequencyDeviationString);
      m_frequency1DeviationLbl.setToolTipText(
               "Transmit Frequency Deviation " +
               "Value For The Corresponding Frequency");
      GridBagAdder.add(freq1Panel,
            m_frequency1DeviationLbl,
            0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
     
      //frequency 1 deviation text field
      m_freq1DeviationTFld.setPreferredSize(
                  new Dimension(80, 20));
      m_freq1DeviationTFld.setMinimumSize(
                  new Dimension(80, 20));
      m_freq1DeviationTFld.setHorizontalAlignment(
         JTextField.RIGHT);
      // Enter in this field triggers validation through actionPerformed.
      m_freq1DeviationTFld.addActionListener(this);
      GridBagAdder.add(freq1Panel,
            m_freq1DeviationTFld,
            1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
      
      // frequency 1 key button
      m_freq1KeyBtn.setPreferredSize(
                  new Dimension(110, 27));
      m_freq1KeyBtn.setToolTipText(
                  "Keyup The Station Using Frequency 1");
      m_freq1KeyBtn.setText(c_frequency1BtnLabel);
      GridBagAdder.add(freq1Panel,
            m_freq1KeyBtn,
            2, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            0, 15, 1, 0, 0 );

      // title label for frequency 1 current deviation label
      m_currentDeviation1Lbl.setText(
            c_currentDeviationString);
      GridBagAdder.add(freq1Panel,
           m_currentDeviation1Lbl,
           0, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 30, 0 );
      
      // frequency 1 actual current deviation value
      m_currentDeviation1ValueLbl.setPreferredSize(
         new Dimension(80, 20));
      m_currentDeviation1ValueLbl.setMinimumSize(
         new Dimension(80, 20));
      m_currentDeviation1ValueLbl.setHorizontalAlignment(
               JTextField.RIGHT);
      GridBagAdder.add(freq1Panel,
           m_currentDeviation1ValueLbl,
           1, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 0, 0 );
      
      // add the frequency 1 panel to the main panel
      GridBagAdder.add(mainPanel,
            freq1Panel,
            0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            3, 0, 0, 0, 0 );

      // transmit generator panel for frequency 2
      freq2Panel.setLayout(new GridBagLayout());
      freq2Panel.setBorder(new TitledBorder(
                  c_titleFrequency2Border));
      freq2Panel.setPreferredSize(
               new Dimension(375, 80));
      freq2Panel.setMinimumSize(
                  new Dimension(375, 80));
      freq2Panel.setMaximumSize(
                  new Dimension(375, 80));
      
      // title label for frequency 2 deviation text field
      m_frequency2DeviationLbl.setText(
               c_frequencyDeviationString);
      m_frequency2DeviationLbl.setToolTipText(
               "Transmit Frequency Deviation " +
               "Value For The Corresponding Frequency");
      GridBagAdder.add(freq2Panel,
            m_frequency2DeviationLbl,
            0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
     
      //frequency 2 deviation text field
      m_freq2DeviationTFld.setPreferredSize(
                  new Dimension(80, 20));
      m_freq2DeviationTFld.setMinimumSize(
                  new Dimension(80, 20));
      m_freq2DeviationTFld.setHorizontalAlignment(
         JTextField.RIGHT);
      m_freq2DeviationTFld.addActionListener(this);
      GridBagAdder.add(freq2Panel,
            m_freq2DeviationTFld,
            1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
      
      // frequency 2 key button
      m_freq2KeyBtn.setPreferredSize(
                  new Dimension(110, 27));
      m_freq2KeyBtn.setToolTipText(
                  "Keyup The Station Using Frequency 2");
      m_freq2KeyBtn.setText(c_frequency2BtnLabel);
      GridBagAdder.add(freq2Panel,
            m_freq2KeyBtn,
            2, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            0, 15, 1, 0, 0 );

      // title label for frequency 2 current deviation label
      m_currentDeviation2Lbl.setText(
            c_currentDeviationString);
      GridBagAdder.add(freq2Panel,
           m_currentDeviation2Lbl,
           0, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 30, 0 );
      
      // frequency 2 actual current deviation value
      m_currentDeviation2ValueLbl.setPreferredSize(
         new Dimension(80, 20));
      m_currentDeviation2ValueLbl.setMinimumSize(
         new Dimension(80, 20));
      m_currentDeviation2ValueLbl.setHorizontalAlignment(
               JTextField.RIGHT);
      GridBagAdder.add(freq2Panel,
           m_currentDeviation2ValueLbl,
           1, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 0, 0 );
      
      // add the frequency 2 panel to the main panel
      GridBagAdder.add(mainPanel,
            freq2Panel,
            0, 2, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            3, 0, 0, 0, 0 );
      
      // transmit generator panel for frequency 3
      freq3Panel.setLayout(new GridBagLayout());
      freq3Panel.setBorder(new TitledBorder(
                  c_titleFrequency3Border));
      freq3Panel.setPreferredSize(
               new Dimension(375, 80));
      freq3Panel.setMinimumSize(
                  new Dimension(375, 80));
      freq3Panel.setMaximumSize(
                  new Dimension(375, 80));
      
      // title label for frequency 3 deviation text field
      m_frequency3DeviationLbl.setText(
               c_frequencyDeviationString);
      m_frequency3DeviationLbl.setToolTipText(
               "Transmit Frequency Deviation " +
               "Value For The Corresponding Frequency");
      GridBagAdder.add(freq3Panel,
            m_frequency3DeviationLbl,
            0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
     
      //frequency 3 deviation text field
      m_freq3DeviationTFld.setPreferredSize(
                  new Dimension(80, 20));
      m_freq3DeviationTFld.setMinimumSize(
                  new Dimension(80, 20));
      m_freq3DeviationTFld.setHorizontalAlignment(
         JTextField.RIGHT);
      m_freq3DeviationTFld.addActionListener(this);
      GridBagAdder.add(freq3Panel,
            m_freq3DeviationTFld,
            1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
      
      // frequency 3 key button
      m_freq3KeyBtn.setPreferredSize(
                  new Dimension(110, 27));
      m_freq3KeyBtn.setToolTipText(
                  "Keyup The Station Using Frequency 3");
      m_freq3KeyBtn.setText(c_frequency3BtnLabel);
      GridBagAdder.add(freq3Panel,
            m_freq3KeyBtn,
            2, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            0, 15, 1, 0, 0 );


      // title label for frequency 3 current deviation label
      m_currentDeviation3Lbl.setText(
            c_currentDeviationString);
      GridBagAdder.add(freq3Panel,
           m_currentDeviation3Lbl,
           0, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 30, 0 );

      // frequency 3 actual current deviation value
      m_currentDeviation3ValueLbl.setPreferredSize(
         new Dimension(80, 20));
      m_currentDeviation3ValueLbl.setMinimumSize(
         new Dimension(80, 20));
      m_currentDeviation3ValueLbl.setHorizontalAlignment(
               JTextField.RIGHT);
      GridBagAdder.add(freq3Panel,
           m_currentDeviation3ValueLbl,
           1, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 0, 0 );

      // add the frequency 3 panel to the main panel
      GridBagAdder.add(mainPanel,
            freq3Panel,
            0, 3, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            3, 0, 0, 0, 0 );

      // transmit generator panel for frequency 4
      freq4Panel.setLayout(new GridBagLayout());
      freq4Panel.setBorder(new TitledBorder(
                  c_titleFrequency4Border));
      freq4Panel.setPreferredSize(
               new Dimension(375, 80));
      freq4Panel.setMinimumSize(
                  new Dimension(375, 80));
      freq4Panel.setMaximumSize(
                  new Dimension(375, 80));
      
      // title label for frequency 4 deviation text field
      m_frequency4DeviationLbl.setText(
               c_frequencyDeviationString);
      m_frequency4DeviationLbl.setToolTipText(
               "Transmit Frequency Deviation " +
               "Value For The Corresponding Frequency");
      GridBagAdder.add(freq4Panel,
            m_frequency4DeviationLbl,
            0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
     
      //frequency 4 deviation text field
      m_freq4DeviationTFld.setPreferredSize(
                  new Dimension(80, 20));
      m_freq4DeviationTFld.setMinimumSize(
                  new Dimension(80, 20));
      m_freq4DeviationTFld.setHorizontalAlignment(
         JTextField.RIGHT);
      m_freq4DeviationTFld.addActionListener(this);
      GridBagAdder.add(freq4Panel,
            m_freq4DeviationTFld,
            1, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            0, 0, 1, 15, 0 );
      
      // frequency 4 key button
      m_freq4KeyBtn.setPreferredSize(
                  new Dimension(110, 27));
      m_freq4KeyBtn.setToolTipText(
                  "Keyup The Station Using Frequency 4");
      m_freq4KeyBtn.setText(c_frequency4BtnLabel);
      GridBagAdder.add(freq4Panel,
            m_freq4KeyBtn,
            2, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            0, 15, 1, 0, 0 );

      // title label for frequency 4 current deviation label
      m_currentDeviation4Lbl.setText(
            c_currentDeviationString);
      GridBagAdder.add(freq4Panel,
           m_currentDeviation4Lbl,
           0, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 30, 0 );
      
      // frequency 4 actual current deviation value
      m_currentDeviation4ValueLbl.setPreferredSize(
         new Dimension(80, 20));
      m_currentDeviation4ValueLbl.setMinimumSize(
         new Dimension(80, 20));
      m_currentDeviation4ValueLbl.setHorizontalAlignment(
               JTextField.RIGHT);
      GridBagAdder.add(freq4Panel,
           m_currentDeviation4ValueLbl,
           1, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 0, 1, 0, 0 );
      
      // add the frequency 4 panel to the main panel
      GridBagAdder.add(mainPanel,
            freq4Panel,
            0, 4, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            3, 0, 0, 0, 0 );
      
      // status panel
      freqStatusPanel.setLayout(new GridBagLayout());
      freqStatusPanel.setPreferredSize(
         new Dimension(375, 50));
      freqStatusPanel.setMinimumSize(
         new Dimension(375, 50));
      freqStatusPanel.setMaximumSize(
         new Dimension(375, 50));

      m_currentFreqLbl.setText(
         c_currentFrequencyString);
      m_currentFreqLbl.setToolTipText(
               "Current Frequency Keyed");
      GridBagAdder.add(freqStatusPanel,
            m_currentFreqLbl,
            0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            1, 30, 3, 30, 0 );
      
      m_currentFreqValueLbl.setText(
         CURRENT_FREQUENCY_DEFAULT);
      GridBagAdder.add(freqStatusPanel,
           m_currentFreqValueLbl,
           1, 0, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 30, 3, 30, 0 );
      
      m_keyOnStatusLbl.setText(
            c_keyOnStatusString);
      m_keyOnStatusLbl.setToolTipText(
            "Keyed On or Dekey status");
      GridBagAdder.add(freqStatusPanel,
           m_keyOnStatusLbl,
           0, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 30, 1, 30, 0 );
      
      m_keyOnStatusValueLbl.setText(
         KEY_ON_STATUS_DEFAULT);
      GridBagAdder.add(freqStatusPanel,
           m_keyOnStatusValueLbl,
           1, 1, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           1, 30, 1, 30, 0 );
           
      // add the status panel to the main panel
      GridBagAdder.add(mainPanel,
            freqStatusPanel,
            0, 5, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            3, 0, 0, 0, 0 );
    
      // button panel
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.setPreferredSize(
         new Dimension(375, 50));
      buttonPanel.setMinimumSize(
         new Dimension(375, 50));
      buttonPanel.setMaximumSize(
         new Dimension(375, 50));

      m_saveBtn.setPreferredSize(
               new Dimension(110, 27));
      m_saveBtn.setToolTipText(
               "Save Transmit Information To The Station");
      m_saveBtn.setText(
               c_saveBtnString);
      // Save starts disabled and is enabled by setDefaultGuiControlState.
      m_saveBtn.setEnabled(false);
      GridBagAdder.add(buttonPanel,
           m_saveBtn,
           0, 0, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           0, 30, 0, 30, 0 );
      
      m_dekeyBtn.setPreferredSize(
            new Dimension(110, 27));
      m_dekeyBtn.setToolTipText(
            "Dekey The Station");
      m_dekeyBtn.setText(
            c_dekeyBtnString);
      GridBagAdder.add(buttonPanel,
           m_dekeyBtn,
           1, 0, 0.0, 0.0, 1, 1,
           GridBagConstraints.WEST,
           GridBagConstraints.NONE,
           0, 30, 0, 30, 0 );
      
      // add the button panel to the main panel
      GridBagAdder.add(mainPanel,
            buttonPanel,
            0, 6, 0.0, 0.0, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 
            1, 0, 0, 0, 0 );
    
      // add the main panel to the content pane
      add(mainPanel, BorderLayout.CENTER);
      
      // initialize the window
      initialize();
      
      // set next focusable components
      m_freq1DeviationTFld.setNextFocusableComponent(m_freq1KeyBtn);
      // The tab order runs field, key button, next field, and so on, ending at Save and then
      // Dekey.
      m_freq1KeyBtn.setNextFocusableComponent(m_freq2DeviationTFld);
      m_freq2DeviationTFld.setNextFocusableComponent(m_freq2KeyBtn);
      m_freq2KeyBtn.setNextFocusableComponent(m_freq3DeviationTFld);
      m_freq3DeviationTFld.setNextFocusableComponent(m_freq3KeyBtn);
      m_freq3KeyBtn.setNextFocusableComponent(m_freq4DeviationTFld);
      m_freq4DeviationTFld.setNextFocusableComponent(m_freq4KeyBtn);
      m_freq4KeyBtn.setNextFocusableComponent(m_saveBtn);
      m_saveBtn.setNextFocusableComponent(m_dekeyBtn);
      
      statusBarListener.registerComponent(m_freq1KeyBtn,
                  "Click to Keyup the station using Frequency 1");
      statusBarListener.registerComponent(m_freq2KeyBtn,
                  "Click to Keyup the station using Frequency 2");
      statusBarListener.registerComponent(m_freq3KeyBtn,
              "Click to Keyup the station using Frequency 3");
      statusBarListener.registerComponent(m_freq4KeyBtn,
                  "Click to Keyup the station using Frequency 4");
      statusBarListener.registerComponent(m_saveBtn,
                  "Click to Save Transmit information to the Station");
      statusBarListener.registerComponent(m_dekeyBtn,
                  "Click to Dekey the Station");
      // This range text must match TX_MIN_DEVIATION and TX_MAX_DEVIATION, given here in kHz.
      statusBarListener.registerComponent(m_freq1DeviationTFld,
                  "Enter a value in the range 1.820 kHz to 10.000 kHz.");
      // This help text must match the floor computed in validateFreq2Deviation, 90% of frequency 1
      // with a minimum of 1.820 kHz.
      statusBarListener.registerComponent(m_freq2DeviationTFld,
                  "Enter a value between (90% of Frequency 1) and 10.000 kHz.");
      statusBarListener.registerComponent(m_freq3DeviationTFld,
                  "Enter a value in the range 1.820 kHz to 10.000 kHz.");
      // This help text must match validateFreq4Deviation, which works the same way relative to
      // frequency 3.
      statusBarListener.registerComponent(m_freq4DeviationTFld,
                  "Enter a value between (90% of Frequency 3) and 10.000 kHz.");
       
      Audit.audit(1009, FILE, 
               "Exit buildScreen Method()");
   }
         
     /**
    *  Resets the deviation, current frequency and key on status fields
    *  to their default values.
      */
   public void initialize ()
   {
      Audit.audit(1009, FILE, 
                    "Enter initialize");
      
      // The value labels copy the fields, so both start with the same default text.
      m_freq1DeviationTFld.setText(DEVIATION_DEFAULT);
      m_freq2DeviationTFld.setText(DEVIATION_DEFAULT);
      m_freq3DeviationTFld.setText(DEVIATION_DEFAULT);
      m_freq4DeviationTFld.setText(DEVIATION_DEFAULT);
      
      m_currentDeviation1ValueLbl.setText(
               m_freq1DeviationTFld.getText());
      m_currentDeviation2ValueLbl.setText(
               m_freq2DeviationTFld.getText());
      m_currentDeviation3ValueLbl.setText(
               m_freq3DeviationTFld.getText());
      m_currentDeviation4ValueLbl.setText(
               m_freq4DeviationTFld.getText());
      
      // The status labels are reset here, but the enabled states are not. Those are set by
      // setDefaultGuiControlState.
      m_currentFreqValueLbl.setText(
         CURRENT_FREQUENCY_DEFAULT);
      
      m_keyOnStatusValueLbl.setText(
         KEY_ON_STATUS_DEFAULT);
   
      Audit.audit(1010, FILE, 
                    "Exit initialize");
      
   }
       
   /**
    * This method defines the Gui controls to be set within state default
    */
   public void setDefaultGuiControlState() 
   {
      Audit.audit(1009, FILE, "Enter setDefaultGuiControlState");
 
      // The fields stay disabled until a key reply enables the one for the keyed frequency. Save
      // is enabled and dekey disabled until a key succeeds.
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      
      m_freq1KeyBtn.setEnabled(true);
      m_freq2KeyBtn.setEnabled(true);
      m_freq3KeyBtn.setEnabled(true);
      m_freq4KeyBtn.setEnabled(true);
      
      m_saveBtn.setEnabled(true);
      m_dekeyBtn.setEnabled(false);
     
      Audit.audit( 1010, FILE, "Exit setDefaultGuiControlState");
      
   }
   
   /**
    * This method is used to disable the gui controls.
    */
   public void disableGuiControl()
   {
      Audit.audit(1009, FILE,
            "Enter disableGuiControl");
      
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      
      // Everything is disabled, including the key buttons, which only setDefaultGuiControlState or
      // a successful dekey turn back on.
      m_freq1KeyBtn.setEnabled(false);
      m_freq2KeyBtn.setEnabled(false);
      m_freq3KeyBtn.setEnabled(false);
      m_freq4KeyBtn.setEnabled(false);
      
      m_saveBtn.setEnabled(false);
      m_dekeyBtn.setEnabled(false);
      
      Audit.audit(1010, FILE,
                     "Exit disableGuiControl");         
   }   
   
   /**
    * This method return status of alignment in progress
    * 
    * @return boolean
      */
    public boolean isAlignmentInProgress()
    {
    Audit.audit(1009,FILE,
                       "Enter isAlignmentInProgress");   
    
    Audit.audit( 1010, FILE,
           "Exit isAlignmentInProgress " +
       "m_isAlignmentInProgressFlag " + 
       m_isAlignmentInProgressFlag );
    
    return m_isAlignmentInProgressFlag;
   }
    
    /**
    * This method is used to shutdown an alignment in progress.
    * 
    */   
    public void shutDownAlignment()
    {
    Audit.audit(1009,FILE,
                       "Enter shutDownAlignment");   
    
    // The dekey button is enabled in the same key callbacks that set this flag. A click on a
    // disabled Swing button fires no action, so the click depends on that pairing.
    if ( m_isAlignmentInProgressFlag )
    {
        // doClick runs the dekey button's action listeners synchronously. None are registered in
        // this class.
        m_dekeyBtn.doClick();
    }
    
   Audit.audit( 1010, FILE,
                    "Exit shutDownAlignment");
    }
    
    /**
    * Reports whether the alignment has been shut down.
    * 
    * @return int This method returns 1 if shutdown is still in progress or
    * returns 0 if shutdown is complete.
    */   
    public int isShutdownCompleted()
    {   
    // The sense is inverted relative to the name. 0 means no alignment is in progress, which
    // counts as complete. 1 means the station is still marked as keyed.
    if (!m_isAlignmentInProgressFlag)
    {
        return 0;
    }
   
    return 1;
    }   
    
    /**
    * Locks the window and triggers the init button.
    */
    public void initParams()
    {
        // lock the window and initialize.
      m_window.lockWindow();
      // m_initBtn is never placed on a panel and has no listener registered in this class. The
      // click reaches only listeners attached to it from outside.
      m_initBtn.doClick();
    }      
          
   /**
    * This method is used to update transmit deviation of the station.
    * 
    * @param g_error            error code
    * @param g_freq1Deviation   Deviation value for frequency 1 (
    *                           in hz.
    * @param g_freq2Deviation   Deviation value for frequency 2 (
    *                           in hz.
    * @param g_freq3Deviation   Deviation value for frequency 3 (
    *                           in hz.
    * @param g_freq4Deviation   Deviation value for frequency 4 (
    *                           in hz.
    */
   public void updateTxDeviation(
         int g_error,
         Integer g_freq1Deviation,
         Integer g_freq2Deviation,
         Integer g_freq3Deviation,
         Integer g_freq4Deviation )
   {
      Audit.audit(1009, FILE,
         "Enter updateTxDeviation " +
           "g_error " + g_error +
           "g_freq1 " + g_freq1Deviation +
           "g_freq2 " + g_freq2Deviation +
           "g_freq3 " + g_freq3Deviation +
           "g_freq4 " + g_freq4Deviation);

      // unlock the window
      m_window.unlockWindow();
      
      // A zero error code means success. Otherwise all four current value labels show "Error!".
      if ( g_error == 0 )
      {
         try
         {
               // Convert Hz to kHz
               double freq1 = (g_freq1Deviation.longValue() / 1000.0);
               m_freq1DeviationTFld.setText(String.valueOf(freq1));
               m_currentDeviation1ValueLbl.setText(String.valueOf(freq1));
         }
         catch ( NumberFormatException nfe )
         {
            Audit.audit(1002, FILE,
                   "Error formatting frequency 1 value." );
            m_currentDeviation1ValueLbl.setText("Error!");
            m_freq1DeviationTFld.setText(DEVIATION_DEFAULT);
         }
         try
         {
               // Convert Hz to kHz
               double freq2 = (g_freq2Deviation.longValue() / 1000.0);
               m_freq2DeviationTFld.setText(String.valueOf(freq2));
               m_currentDeviation2ValueLbl.setText(String.valueOf(freq2));
         }
         catch ( NumberFormatException nfe )
         {
            Audit.audit(1002, FILE,
                   "Error formatting frequency 2 value." );
            m_currentDeviation2ValueLbl.setText("Error!");
            m_freq2DeviationTFld.setText(DEVIATION_DEFAULT);
         }
         try
         { 
            // Convert Hz to kHz
            double freq3 = (g_freq3Deviation.longValue() / 1000.0);
            m_freq3DeviationTFld.setText(String.valueOf(freq3));
            m_currentDeviation3ValueLbl.setText(String.valueOf(freq3));
         }
         catch ( NumberFormatException nfe )
         {
            Audit.audit(1002, FILE,
                   "Error formatting frequency 3 value." );
            m_currentDeviation3ValueLbl.setText("Error!");
            m_freq3DeviationTFld.setText(DEVIATION_DEFAULT);
         }
         try
         {
            // Convert Hz to kHz
            double freq4 = (g_freq4Deviation.longValue() / 1000.0);
            m_freq4DeviationTFld.setText(String.valueOf(freq4));
            m_currentDeviation4ValueLbl.setText(String.valueOf(freq4));
         }
         catch ( NumberFormatException nfe )
         {
            Audit.audit(1002, FILE,
                   "Error formatting frequency 4 value." );
            m_currentDeviation4ValueLbl.setText("Error!");
            m_freq4DeviationTFld.setText(DEVIATION_DEFAULT);
         }
      }
      else
      {
         Audit.audit(1002, FILE,
            "Received error reply: error = " + g_error );
         // On error only the labels change. The deviation fields keep whatever text they had.
         m_currentDeviation1ValueLbl.setText("Error!");
         m_currentDeviation2ValueLbl.setText("Error!");
         m_currentDeviation3ValueLbl.setText("Error!");
         m_currentDeviation4ValueLbl.setText("Error!");
      }
      
      // m_tabParent is set only in buildScreen, so this method must not run before the screen is
      // built.
      m_tabParent.grabFocus();
      
      Audit.audit(1010, FILE, "Exit updateTxDeviation");
   }
   
   /**
    * This method updates the calibration screen after the station
    * was keyed using frequency 1.
    * 
    *
    * @param g_error            received error code
    * @param g_frequency        current frequency keyed
    */
   public void updateFreq1TxDeviation(int g_error, Integer g_frequency)
   {
      Audit.audit(1009, FILE,
            "Enter updateFreq1TxDeviation " +
              "g_error" + g_error +
              "g_frequency" + g_frequency);
      
      // unlock the window
      m_window.unlockWindow();
      
      // A zero error code means success. Any other value only shows the popup.
      if ( g_error == 0 )
      {
         // allow frequency 1 only, disable others.
         m_freq1DeviationTFld.setEnabled(true);
         m_freq2DeviationTFld.setEnabled(false);
         m_freq3DeviationTFld.setEnabled(false);
         m_freq4DeviationTFld.setEnabled(false);
         
         m_keyOnStatusValueLbl.setText(
                  KEYED_ON_STRING + " Frequency 1");
         // enable dekey
         m_dekeyBtn.setEnabled(true);
         // flag for shutdown.
         m_isAlignmentInProgressFlag = true;
         
         try
         {
            // Convert Hz to MHz
            double freq1 = (g_frequency.longValue() / 1000000.0);
            // Set to the GUI
            m_currentFreqValueLbl.setText(String.valueOf(freq1));
            
         }
         catch ( NumberFormatException nfe )
         {
            Audit.audit(1002, FILE,
                   "Error formatting frequency 1 value." );
            // Set error to the GUI.
            m_screenHandle.popupError("unable_to_get_value_for_frequency_1");
            m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
         }
      }
      else
      {
         m_screenHandle.popupError("unable_to_get_value_for_frequency_1");
      }
      Audit.audit(1010, FILE, "Exit updateFreq1TxDeviation ");
   }
   
   /**
    * This method updates the calibration screen after the station
    * was keyed using frequency 2.
    * 
    *
    * @param g_error            received error code
    * @param g_frequency        current frequency keyed
    */
   public void updateFreq2TxDeviation(int g_error, Integer g_frequency)
   {
      Audit.audit(1009, FILE,
            "Enter updateFreq2TxDeviation " +
            "g_error" + g_error +
              "g_frequency" + g_frequency);
      
   // unlock the window
      m_window.unlockWindow();
      
   // Same handling as frequency 1: success enables only this field and marks the station keyed.
   if ( g_error == 0 )
   {   
      // allow frequency 2 only, disable others.
      m_freq2DeviationTFld.setEnabled(true);
      m_freq1DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      m_keyOnStatusValueLbl.setText(
               KEYED_ON_STRING + " Frequency 2");
      m_dekeyBtn.setEnabled(true);
      // flag for shutdown
      m_isAlignmentInProgressFlag = true;
      
      try
      { 
         // Convert Hz to MHz
         double freq2 = (g_frequency.longValue() / 1000000.0);
         // Set to the GUI
         m_currentFreqValueLbl.setText(String.valueOf(freq2));        
      }
      catch ( NumberFormatException nfe )
      {
         Audit.audit(1002, FILE,
                "Error formatting frequency 2 value." );
         // report the error and reset the current frequency label.
         m_screenHandle.popupError("unable_to_get_value_for_frequency_2");
         m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
      }
   }
   else
   {
      m_screenHandle.popupError("unable_to_get_value_for_frequency_2");
   }
      Audit.audit(1010, FILE, "Exit updateFreq2TxDeviation ");
   }
      
   /**
    * This method updates the calibration screen after the station
    * was keyed using frequency 3.
    * 
    *
    * @param g_error            received error code
    * @param g_frequency        frequency keyed
    */
   public void updateFreq3TxDeviation(int g_error, Integer g_frequency)
   {
      Audit.audit(1009, FILE,
            "Enter updateFreq3TxDeviation " +
            "g_error" + g_error +
              "g_frequency" + g_frequency);
      
   // unlock the window
      m_window.unlockWindow();
      
   // Same handling as frequency 1, for frequency 3.
   if ( g_error == 0 )
   {  
      // allow frequency 3 only, disable others.
      m_freq3DeviationTFld.setEnabled(true);
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      m_keyOnStatusValueLbl.setText(
               KEYED_ON_STRING + " Frequency 3");
      // enabled dekey button
      m_dekeyBtn.setEnabled(true);
      // flag for shutdown
      m_isAlignmentInProgressFlag = true;
      
      try
      { 
         // Convert Hz to MHz
         double freq3 = (g_frequency.longValue() / 1000000.0);
         // Set to the GUI
         m_currentFreqValueLbl.setText(String.valueOf(freq3));        
      }
      catch ( NumberFormatException nfe )
      {
         Audit.audit(1002, FILE,
                "Error formatting frequency 3 value." );
         // report the error and reset the current frequency label.
         m_screenHandle.popupError("unable_to_get_value_for_frequency_3");
         m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
      }
   }
   else
   {
      m_screenHandle.popupError("unable_to_get_value_for_frequency_3");
   }
      Audit.audit(1010, FILE, "Exit updateFreq3TxDeviation ");
   }
   
   /**
    * This method updates the calibration screen after the station
    * was keyed using frequency 4.
    * 
    *
    * @param g_error            received error code
    * @param g_frequency        frequency keyed
    */
   public void updateFreq4TxDeviation(int g_error, Integer g_frequency)
   {
      Audit.audit(1009, FILE,
            "Enter updateFreq4TxDeviation " +
            "g_error" + g_error +
              "g_frequency" + g_frequency);
      
   // unlock the window
      m_window.unlockWindow();
      
   // Same handling as frequency 1, for frequency 4.
   if ( g_error == 0 )
   {  
      // allow frequency 4 only, disable others.
      m_freq4DeviationTFld.setEnabled(true);
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_keyOnStatusValueLbl.setText(
               KEYED_ON_STRING + " Frequency 4");
      m_dekeyBtn.setEnabled(true);
      // flag for shutdown
      m_isAlignmentInProgressFlag = true;
      
      try
      {
         // Convert Hz to MHz
         double freq4 = (g_frequency.longValue() / 1000000.0);
         // Set to the GUI
         m_currentFreqValueLbl.setText(String.valueOf(freq4));        
      }
      catch ( NumberFormatException nfe )
      {
         Audit.audit(1002, FILE,
                "Error formatting frequency 4 value." );
         // report the error and reset the current frequency label.
         m_screenHandle.popupError("unable_to_get_value_for_frequency_4");
         m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
      }
   }
   else
   {
      m_screenHandle.popupError("unable_to_get_value_for_frequency_4");
   }
      Audit.audit(1010, FILE, "Exit updateFreq4TxDeviation ");
   }
      
      /**
       * This method is used to validate frequency 1 value from the 
       * text field.  <br>
       * The range used to check the value of frequency 1<br>
       * Minimum Value is 1820 Hz<br>
       * Maximum Value is 10000 Hz
       * 
       * @param freq1DeviationTFldValue        value entered for frequency 1
       * @return boolean                       true if correct, false if not.
       */
      public boolean validateFreq1Deviation(String freq1DeviationTFldValue)
      {
         // It stays true unless the range check fails or the text cannot be parsed.
         boolean isValid = true;
         
         Audit.audit(1009, FILE, 
                     "Enter validateFreq1Deviation "  +
                     "freq1DeviationTFldValue "  +
                     freq1DeviationTFldValue);
         
         try
         {
            //  Convert kHz string to Hz
            long freq1Deviation = ValidationUtilities.doubleToInt(
                           freq1DeviationTFldValue, 1000);
            // if out of range, we must throw an error
            if ( ( freq1Deviation < TX_MIN_DEVIATION ) ||  
                ( ( freq1Deviation > TX_MAX_DEVIATION ) && 
                      ( freq1Deviation != 0 ) ) )
            {
               isValid = false;
               // A failure shows a dialog here, so callers only need the returned flag.
               PnmDialog.error(
                  m_window,
                  "frequency_1_tx_deviation_value_is_out_of_range");
            }
            else
            {
               // set value to text field
               m_freq1DeviationTFld.setText(
                  String.valueOf(freq1Deviation/1000.0));
               // Focus stays on the field just validated, so Enter can be pressed again after an
               // edit.
               m_freq1DeviationTFld.requestFocus();
            }  
         }
         catch ( NumberFormatException nfe )
         {
            isValid = false;
            
            Audit.audit(1002, FILE, "received an exception " + nfe );
            
            PnmDialog.error(
                     m_window,
                     "frequency_1_tx_deviation_value_is_invalid");
         }
         
         Audit.audit(1010, FILE, 
          "Exit validateFreq1Deviation " + isValid );
         
         return isValid;
      }
      
      /**
       * This method is used to validate frequency 2 value from the 
       * text field  <br>
       * The range used to check the value of frequency 2<br>
       * Minimum Value is (90% of deviation1) Hz<br>
       * Maximum Value is 10000 Hz
       * 
       * @param freq1DeviationTFldValue        value entered for frequency 1
       * @param freq2DeviationTFldValue        value entered for frequency 2
       * @return boolean                       true if correct, false if not.
       */
      public boolean validateFreq2Deviation(
                     String freq1DeviationTFldValue,
                     String freq2DeviationTFldValue)
      {
         // It stays true unless either text cannot be parsed or frequency 2 falls outside its
         // range.
         boolean isValid = true;
         
         Audit.audit(1009, FILE, 
                     "Enter validateFreq2Deviation "  +
                     "freq1DeviationTFldValue "  +
                     freq1DeviationTFldValue +
                     "freq2DeviationTFldValue "  +
                     freq2DeviationTFldValue);
         
         // Frequency 1's text is parsed inside the same try block. A non-numeric entry on
         // frequency 1 therefore reports the frequency 2 invalid message, and frequency 2 is never
         // checked.
         try
         {
            //  Convert kHz strings to Hz
            long freq1Deviation = ValidationUtilities.doubleToInt(
                           freq1DeviationTFldValue, 1000);
            long freq2Deviation = ValidationUtilities.doubleToInt(
                        freq2DeviationTFldValue, 1000);
            // frequency 2 range is dependent on the value of frequency 1
            double minDeviation2 = 
                     (double) freq1Deviation * 90 / 100;
            
            // The lower bound for frequency 2 is 90% of frequency 1, but never below the absolute
            // minimum. For example, 5.0 kHz on frequency 1 gives 5000 Hz and a floor of 4500 Hz,
            // so 4500 is accepted and 4499 is rejected. An entry of 1.9 kHz gives 1710 Hz, which
            // is raised to 1820 Hz.
            if( minDeviation2 < TX_MIN_DEVIATION )
            {
               minDeviation2 = TX_MIN_DEVIATION;
            }
            
            // if out of range, we must throw an error
            if ( ( freq2Deviation < minDeviation2 ) ||
                 ( ( freq2Deviation > TX_MAX_DEVIATION ) &&
                   ( freq2Deviation != 0 ) ) )
            {
               isValid = false;
               PnmDialog.error(
                  m_window,
                  "frequency_2_tx_deviation_value_is_out_of_range");
            }
            else
            {
               // set value to text field
               m_freq2DeviationTFld.setText(
                  String.valueOf(freq2Deviation/1000.0));
               m_freq2DeviationTFld.requestFocus();
            }  
         }
         catch ( NumberFormatException nfe )
         {
            isValid = false;
            
            Audit.audit(1002, FILE, "received an exception " + nfe );
            
            PnmDialog.error(
                     m_window,
                     "frequency_2_tx_deviation_value_is_invalid");
         }
         
         Audit.audit(1010, FILE, 
          "Exit validateFreq2Deviation " + isValid );
         
         return isValid;
      }
      
     /**
      * This method is used to validate frequency 3 value from the 
      * text field  <br>
      * The range used to check the value of frequency 3<br>
      * Minimum Value is 1820 Hz<br>
      * Maximum Value is 10000 Hz
      * 
      * @param freq3DeviationTFldValue        value entered for frequency 3
      * @return boolean                       true if correct, false if not.
      */
     public boolean validateFreq3Deviation(String freq3DeviationTFldValue)
     {
        boolean isValid = true;
        
        Audit.audit(1009, FILE, 
                    "Enter validateFreq3Deviation "  +
                    "freq3DeviationTFldValue "  +
                    freq3DeviationTFldValue);
        
        try
        {
           //  Convert kHz string to Hz
           long freq3Deviation = ValidationUtilities.doubleToInt(
                          freq3DeviationTFldValue, 1000);
           // if out of range, we must throw an error
           if ( ( freq3Deviation < TX_MIN_DEVIATION ) ||  
               ( ( freq3Deviation > TX_MAX_DEVIATION ) && 
                        ( freq3Deviation != 0 ) )  )
           {
               isValid = false;
               PnmDialog.error(
                       m_window,
                       "frequency_3_tx_deviation_value_is_out_of_range");
           }
           else
           {
               // set value to text field
              m_freq3DeviationTFld.setText(
                 String.valueOf(freq3Deviation/1000.0));
              m_freq3DeviationTFld.requestFocus();
           }  
        }
        catch ( NumberFormatException nfe )
        {
           isValid = false;
           
           Audit.audit(1002, FILE, "received an exception " + nfe );
           
           PnmDialog.error(
             m_window,
             "frequency_3_tx_deviation_value_is_invalid");
        }
        
        Audit.audit(1010, FILE, 
         "Exit validateFreq3Deviation " + isValid );
        
        return isValid;
     }
       
     /**
      * This method is used to validate frequency 4 value from the 
      * text field  <br>
      * The range used to check the value of frequency 4<br>
      * Minimum Value is (90% of deviation3) Hz<br>
      * Maximum Value is 10000 Hz
      * 
      * @param freq3DeviationTFldValue        value entered for frequency 3
      * @param freq4DeviationTFldValue        value entered for frequency 4
      * @return boolean                       true if correct, false if not.
      */
     public boolean validateFreq4Deviation(
                    String freq3DeviationTFldValue,
                        String freq4DeviationTFldValue)
     {
        boolean isValid = true;
        
        Audit.audit(1009, FILE, 
                    "Enter validateFreq4Deviation "  +
                    "freq3DeviationTFldValue "  +
                    freq3DeviationTFldValue +
             "freq4DeviationTFldValue " +
             freq4DeviationTFldValue);
        
        // Frequency 3's text is parsed inside the same try block. A non-numeric entry on frequency
        // 3 therefore reports the frequency 4 invalid message.
        try
        {
           //  Convert kHz strings to Hz
           long freq3Deviation = ValidationUtilities.doubleToInt(
                          freq3DeviationTFldValue, 1000);
           
           long freq4Deviation = ValidationUtilities.doubleToInt(
                 freq4DeviationTFldValue, 1000);
           // frequency 4 range is dependent on the value of frequency 3
           double minDeviation4 = 
                        (double) freq3Deviation * 90 / 100;
           
           // Frequency 4 follows the same rule relative to frequency 3. For example, 3.0 kHz on
           // frequency 3 gives a floor of 2700 Hz, while 2.0 kHz would give 1800 Hz, which is
           // raised to 1820 Hz.
           if( minDeviation4 < TX_MIN_DEVIATION )
           {
              minDeviation4 = TX_MIN_DEVIATION;
           }
           // if out of range, we must throw an error
           if ( ( freq4Deviation < minDeviation4 ) ||  
                ( ( freq4Deviation > TX_MAX_DEVIATION  ) &&
                  ( freq4Deviation != 0 ) ) )
           {
              isValid = false;
              PnmDialog.error(
                    m_window,
                    "frequency_4_tx_deviation_value_is_out_of_range");
           }
           else
           {
               // set value to text field
              m_freq4DeviationTFld.setText(
                    String.valueOf(freq4Deviation/1000.0));
              m_freq4DeviationTFld.requestFocus();
           }
        }
        catch ( NumberFormatException nfe )
        {
           isValid = false;
           
           Audit.audit(1002, FILE, "received an exception " + nfe );
           
           PnmDialog.error(
                   m_window,
                   "frequency_4_tx_deviation_value_is_invalid");
        }
        
        Audit.audit(1010, FILE, 
         "Exit validateFreq4Deviation " + isValid );
        
        return isValid;
     }
     
     /**
      * Check if input values on transmit deviation window is valid
      * and form the command values to save.
      */
     public boolean validateTxValuesOnSave()
     {
         Audit.audit(1009, FILE, "Enter validateTxValuesOnSave ");
         
         // It stays true only if every field passes in turn and all four values convert.
         boolean isValid = true;
         String freq1DeviationTFldValue = null;
         String freq2DeviationTFldValue = null;
         String freq3DeviationTFldValue = null;
         String freq4DeviationTFldValue = null;
          
         // create string variable from text fields
         freq1DeviationTFldValue = m_freq1DeviationTFld.getText();
         freq2DeviationTFldValue = m_freq2DeviationTFld.getText();
         freq3DeviationTFldValue = m_freq3DeviationTFld.getText();
         freq4DeviationTFldValue = m_freq4DeviationTFld.getText();
         
         // test the frequency field values, stopping at the first failure
        if( !validateFreq1Deviation(
              freq1DeviationTFldValue) )
         {
            isValid = false;
         }
         
         // isValid short-circuits later checks so that a failure earlier in the order is the one
         // reported.
         if( isValid && !validateFreq2Deviation(
              freq1DeviationTFldValue,
              freq2DeviationTFldValue) )
         {
            isValid = false;
         }
         
         if( isValid && !validateFreq3Deviation(
              freq3DeviationTFldValue) )
         {
            isValid = false;
         }
         
         if( isValid && !validateFreq4Deviation(
              freq3DeviationTFldValue,
              freq4DeviationTFldValue) )
         {
            isValid = false;
         }
         
         // test if all frequencies are valid. 
         if ( isValid )
         {
           // The strings read above are the texts from before the validators rewrote the fields.
           // The values sent are converted from those strings, not from the rewritten field text.
           try
           {
            // test if input is a valid double value
                     Double.parseDouble(
                        freq1DeviationTFldValue);
                     Double.parseDouble(
                          freq2DeviationTFldValue);
                     Double.parseDouble(
                        freq3DeviationTFldValue);
                     Double.parseDouble(
                          freq4DeviationTFldValue);
      
             // form the command parameters sendable to the device in
            // Hz.
            Integer freq1valueToDev = new Integer(
                  ValidationUtilities.doubleToInt(
                                       freq1DeviationTFldValue,1000));
            Integer freq2valueToDev = new Integer(
                  ValidationUtilities.doubleToInt(
                                       freq2DeviationTFldValue,1000));
            Integer freq3valueToDev = new Integer(
                  ValidationUtilities.doubleToInt(
                                       freq3DeviationTFldValue,1000));
            Integer freq4valueToDev = new Integer(
                  ValidationUtilities.doubleToInt(
                                       freq4DeviationTFldValue,1000));
      
            // assign valid values to command array.
            m_saveCommandValue[0] = freq1valueToDev;
            m_saveCommandValue[1] = freq2valueToDev;
            m_saveCommandValue[2] = freq3valueToDev;
            m_saveCommandValue[3] = freq4valueToDev;
          
         }
         catch ( NumberFormatException nfe )
         {
            isValid = false;
            Audit.audit(1002, FILE,
                   "Error forming command." );
                         
            // This message is shown when the fields passed the range checks but could not be
            // converted again for the command.
            PnmDialog.error(
                   m_window,"unable_to_send_tx_deviation_values_to_station");
          }
         } 
         
         Audit.audit(1010, FILE, "Exit validateTxValuesOnSave");
         
         return isValid;
     }
     
   /**
    * This method returns the set of transmit deviation data to save to
    * the station and locks the window.
    * 
    * @return  data             tx deviation data
    */    
    public Object[] sendTxDeviationData()
    {
   Audit.audit(1009, FILE,
         "Enter sendTxDeviationData" );
   
   Audit.audit(1010, FILE,
      "Exit sendTxDeviationData " + m_saveCommandValue[0] +
       " " + m_saveCommandValue[1] +
       " " + m_saveCommandValue[2] +
       " " + m_saveCommandValue[3]);
   
   // lock the window back again.
   m_window.lockWindow();

    // The array returned is the instance's own. A later successful validateTxValuesOnSave
    // overwrites its elements in place.
    return m_saveCommandValue;
    }
   
    /**
    * This method will update the result of the transmit deviation
    * data send to the station.
    * 
    * @param g_error                error code received
    */
    public void updateTxDeviationSave(int g_error)
    {
   Audit.audit(1009, FILE,
         "Enter updateTxDeviationSave " +
         "g_error "+ g_error);

   m_window.unlockWindow();

   // A zero error code means success, the same as in the other reply handlers.
   if ( g_error == 0 )
   {
       // disable the deviation text fields.
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      // The fields hold the text rewritten by the validators, so the labels show the saved values
      // in the same format.
      m_currentDeviation1ValueLbl.setText(
               m_freq1DeviationTFld.getText());
      m_currentDeviation2ValueLbl.setText(
               m_freq2DeviationTFld.getText());
      m_currentDeviation3ValueLbl.setText(
               m_freq3DeviationTFld.getText());
      m_currentDeviation4ValueLbl.setText(
               m_freq4DeviationTFld.getText());
      m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
      // A successful save is treated as ending the keyed state, without a separate dekey reply.
      // The key buttons are left as they are.
      m_keyOnStatusValueLbl.setText(DEKEY_STRING);
      m_dekeyBtn.setEnabled(false);
      // flag for shutdown.
      m_isAlignmentInProgressFlag = false;
      // Put a message box indicating it was successful
      m_screenHandle.popupInfo("tx_deviation_values_have_been_saved");
   }
   else
   {
      Audit.audit(1002, FILE,
             "Unable to save tx deviation values." );
      
      // On failure the fields stay enabled and the flag stays set, so the values can be corrected
      // and saved again or the station dekeyed.
      m_screenHandle.popupError("unable_to_save_tx_deviation_values");
   }
   Audit.audit(1010, FILE,
         "Exit updateTxDeviationSave" );
    }
    
   /**
    * This method handles all text field ActionEvent.<br>
    * It validates the deviation field in which Enter was pressed.
    * 
    * @param  event   type of event that has occurred
    */
   public void actionPerformed(ActionEvent event) 
   {
   Audit.audit(1009, FILE,
         "Enter actionPerformed " + event);

      // Each field's Enter key validates only that field. Fields 2 and 4 also read the current
      // text of the field that sets their lower bound. The returned flag is not used, because the
      // validator shows its own error dialog.
      if (event.getSource() == m_freq1DeviationTFld) 
      {
         validateFreq1Deviation(
            m_freq1DeviationTFld.getText());
      }
      else if (event.getSource() == m_freq2DeviationTFld) 
      {
         validateFreq2Deviation(
            m_freq1DeviationTFld.getText(),
            m_freq2DeviationTFld.getText());
      }
      else if (event.getSource() == m_freq3DeviationTFld) 
      {
         validateFreq3Deviation(
            m_freq3DeviationTFld.getText());
      }
      else if (event.getSource() == m_freq4DeviationTFld) 
      {
         validateFreq4Deviation(
            m_freq3DeviationTFld.getText(),
            m_freq4DeviationTFld.getText());
      }
      
      Audit.audit(1010, FILE,
                     "Exit actionPerformed");
   }
      
   /**
    * This method updates the calibration screen after the station
    * was dekeyed.
    * 
    *
       * @param g_error                error code received
    */
   public void updateTxDeviationDekey(int g_error)
   {
      Audit.audit(1009, FILE,
            "Enter updateTxDeviationDekey " +
            "g_error " + g_error);
 
      // unlock the window
      m_window.unlockWindow();
      
   // A zero error code means success.
   if ( g_error == 0 )
   {   
      // disable the deviation fields, enable the key buttons.
      m_freq1DeviationTFld.setEnabled(false);
      m_freq2DeviationTFld.setEnabled(false);
      m_freq3DeviationTFld.setEnabled(false);
      m_freq4DeviationTFld.setEnabled(false);
      
      // Only a successful dekey re-enables the key buttons in these callbacks.
      m_freq1KeyBtn.setEnabled(true);
      m_freq2KeyBtn.setEnabled(true);
      m_freq3KeyBtn.setEnabled(true);
      m_freq4KeyBtn.setEnabled(true);
      
      m_currentFreqValueLbl.setText(CURRENT_FREQUENCY_DEFAULT);
      m_keyOnStatusValueLbl.setText(DEKEY_STRING);
      
      m_dekeyBtn.setEnabled(false);
      // flag for shutdown.
      m_isAlignmentInProgressFlag = false;
   }
   else
   {
      // The station is still treated as keyed, so the flag and the enabled controls are kept.
      m_screenHandle.popupError("unable_to_dekey_device");
   }
   Audit.audit(1010, FILE,
         "Exit updateTxDeviationDekey");
   }      
}
