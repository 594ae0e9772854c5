-- Default workspace data of the portal server, loaded at the first start after its support.
INSERT INTO O4SRV.TSITDESC (SITNAME, AFFINITIES) VALUES ("Default_Workspace", "CP0001AF");
