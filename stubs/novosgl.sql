-- Stand-in of the NOVO_SGL base (the ERP of the stores' new system), written for this project:
-- only the tables and columns that the program reads or writes. Runs at each connection, so it
-- creates only what is missing. The ERP reads 31/12/1900 as an empty date.
CREATE TABLE IF NOT EXISTS E085CLI (
    CODCLI VARCHAR(30) PRIMARY KEY,
    NOMCLI VARCHAR(100),
    CGCCPF VARCHAR(14),
    CIDCLI VARCHAR(60),
    CEPCLI VARCHAR(9)
);

-- Titles receivable; CODFIL is the filial's 2-digit SGL code; VLRABE is the value still open.
CREATE TABLE IF NOT EXISTS E301TCR (
    CODFIL VARCHAR(2),
    NUMTIT VARCHAR(30),
    CODTPT VARCHAR(10),
    CODCLI VARCHAR(30),
    VLRORI DECIMAL(15, 2),
    VLRABE DECIMAL(15, 2),
    DATEMI DATE,
    VCTPRO DATE,
    DATPGT DATE,
    DATBAI DATE,
    DATNEG DATE,
    PRIMARY KEY (CODFIL, NUMTIT, CODTPT)
);

-- Sales invoices.
CREATE TABLE IF NOT EXISTS E140NFV (
    CODFIL VARCHAR(2),
    NUMNFV VARCHAR(30),
    DATEMI DATE,
    DATSAI DATE,
    DATCAN DATE,
    PRIMARY KEY (CODFIL, NUMNFV)
);

-- One row per filial and day whose integration ran.
CREATE TABLE IF NOT EXISTS INTEGRACAO (
    CODFIL VARCHAR(2),
    DATINT DATE,
    PRIMARY KEY (CODFIL, DATINT)
);
